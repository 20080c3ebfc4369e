// Stands in for the crash-reporting library's crash handling: records the crash, then continues the settings.
package crash;

import app.library.ContentInfoWrapper;
import settings.SettingsProvider;
import tasks.PromiseImpl;
import work.ContinuationAdapter;

public class UncaughtExceptionTask {
    public final CrashController controller;
    public final long timestamp;
    public final Throwable throwable;
    public final Thread thread;
    public final SettingsProvider settingsProvider;

    public UncaughtExceptionTask(CrashController controller, long timestamp, Throwable throwable, Thread thread, SettingsProvider settingsProvider) {
        this.controller = controller;
        this.timestamp = timestamp;
        this.throwable = throwable;
        this.thread = thread;
        this.settingsProvider = settingsProvider;
    }

    public PromiseImpl call() {
        // The crash is kept only as one string in memory, whereas the crash-reporting library
        // writes a report for it to disk.
        controller.reportCoordinator.pending.add(timestamp + " " + thread.getName() + ": " + throwable);
        ContentInfoWrapper continuation = new ContentInfoWrapper(this, "crash-" + timestamp);
        return settingsProvider.getSettings().chain(controller.workers.common.executor, new ContinuationAdapter(1, continuation));
    }
}
