// Stands in for the crash-reporting library's controller: its worker, its reports and its analytics.
package crash;

import android.os.Bundle;

import analytics.EventConnectorImpl;
import tasks.Promise;
import tasks.PromiseImpl;

public class CrashController {
    public final Workers workers = new Workers();
    public final ReportCoordinator reportCoordinator = new ReportCoordinator();
    public final PromiseImpl reportsHandled = new PromiseImpl();
    public final EventConnectorImpl analytics = new EventConnectorImpl();

    /** Logs an app-exception event for each pending crash, on the common worker's thread. */
    public static Promise logAnalyticsEvents(CrashController controller) {
        PromiseImpl done = new PromiseImpl();
        controller.workers.common.executor.execute(() -> {
            for (String crash : controller.reportCoordinator.pending) {
                Bundle params = new Bundle();
                params.putString("crash", crash);
                controller.analytics.logEvent("clx", "_ae", params);
            }
            done.trySetResult(null);
        });
        return done;
    }
}
