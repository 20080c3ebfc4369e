// Stands in for the crash-reporting library's background worker: work runs in order on one thread.
package worker;

import com.google.android.gms.internal.measurement.A1_2;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import tasks.PromiseImpl;
import work.ContinuationAdapter;

public class SerialWorker {
    public final Executor executor = Executors.newSingleThreadExecutor(work -> {
        Thread thread = new Thread(work, "serial-worker");
        thread.setDaemon(true);
        return thread;
    });
    public final Object lock = new Object();
    public PromiseImpl tail = A1_2.g(null);

    public PromiseImpl submit(Runnable work) {
        synchronized (lock) {
            return tail = tail.chain(executor, new ContinuationAdapter(0, work));
        }
    }
}
