// Stands in for the crash-reporting library's report sender: the crash reports server can't be had,
// so sending moves the pending reports to the sent ones.
package crash;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import tasks.Promise;
import tasks.PromiseImpl;
import worker.SerialWorker;

public class ReportCoordinator {
    public final List<String> pending = new CopyOnWriteArrayList<>();
    public final List<String> sent = new CopyOnWriteArrayList<>();

    public Promise sendReports(SerialWorker worker, Object ignoredArg) {
        PromiseImpl done = new PromiseImpl();
        worker.executor.execute(() -> {
            sent.addAll(pending);
            pending.removeAll(sent);
            done.trySetResult(null);
        });
        return done;
    }
}
