// Stands in for the crash-reporting library's background worker: work runs in order on one thread.
package worker;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import tasks.PromiseImpl;
import tasks.Tasks;
import work.ContinuationAdapter;

public class SerialWorker {
    public final Executor executor = Executors.newSingleThreadExecutor(work -> {
        Thread thread = new Thread(work, "serial-worker");
        thread.setDaemon(true);
        return thread;
    });
    public final Object lock = new Object();
    public PromiseImpl tail = Tasks.forResult(null);

    public PromiseImpl submit(Runnable work) {
        synchronized (lock) {
            return tail = tail.chain(executor, new ContinuationAdapter(0, work));
        }
    }
}
