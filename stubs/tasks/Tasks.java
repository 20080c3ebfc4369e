// Stands in for Play services' Tasks helpers: a done task, and a task done when all others are.
package tasks;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public final class Tasks {
    public static PromiseImpl forResult(Object result) {
        PromiseImpl promise = new PromiseImpl();
        promise.trySetResult(result);
        return promise;
    }

    public static PromiseImpl whenAll(List<Promise> promises) {
        PromiseImpl all = new PromiseImpl();
        AtomicInteger left = new AtomicInteger(promises.size());
        if (promises.isEmpty()) {
            all.trySetResult(null);
        }
        for (Promise promise : promises) {
            promise.whenDone(() -> {
                if (left.decrementAndGet() == 0) {
                    all.trySetResult(null);
                }
            });
        }
        return all;
    }
}
