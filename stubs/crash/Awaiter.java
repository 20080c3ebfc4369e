// Stands in for the crash-reporting library's wait on a task, bounded as the library bounds it.
package crash;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import tasks.PromiseImpl;

public final class Awaiter {
    public static void await(PromiseImpl promise) throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        promise.whenDone(done::countDown);
        done.await(4, TimeUnit.SECONDS);
    }
}
