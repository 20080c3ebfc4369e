// Stands in for the crash-reporting library's listener: kind 1 hands a source's result to the wrapper's then.
package listeners;

import app.library.ContentInfoWrapper;

public class CallbackAdapter {
    public final int kind;
    public final ContentInfoWrapper wrapper;

    public CallbackAdapter(int kind, ContentInfoWrapper wrapper) {
        this.kind = kind;
        this.wrapper = wrapper;
    }

    public void onResult(Object result) {
        if (kind == 1) {
            wrapper.then(result);
        }
    }
}
