// Stands in for the core library's ViewCompat.getZ.
package viewsupport;

import android.view.View;

public final class ViewCompatHelper {
    public static float getZ(View view) {
        // Calls View.getZ on every API level, whereas ViewCompat gives 0 below API 21.
        return view.getZ();
    }
}
