/*
 * One-method callback through which an implementer receives a Bundle.
 */
package app.callback;

import android.os.Bundle;

public interface BundleCallback {
    void onAppException(Bundle bundle);
}
