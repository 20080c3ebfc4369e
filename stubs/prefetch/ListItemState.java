// Stands in for the list library's prefetch task.
package prefetch;

import android.view.ViewGroup;

public class ListItemState {
    public ViewGroup recyclerView;
    public boolean immediate;
    public int velocity;
    public int distance;
}
