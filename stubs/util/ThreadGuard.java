// Stands in for the crash-reporting library's thread check: notes work that runs on the main thread.
package util;

import android.os.Looper;
import android.util.Log;

public final class ThreadGuard {
    public static void check() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Log.d("ThreadGuard", "running on the main thread");
        }
    }
}
