package app.callback;

import android.os.Bundle;

public interface KeyedBundleCallback {
    void onKeyedResult(String tag, Bundle data);
}
