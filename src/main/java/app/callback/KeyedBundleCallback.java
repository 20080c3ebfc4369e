/*
 * One-method callback that delivers a String tag with a Bundle payload.
 */
package app.callback;

import android.os.Bundle;

public interface KeyedBundleCallback {
    void onEvent(String tag, Bundle data);
}
