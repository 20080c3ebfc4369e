// Stands in for Play services' TaskCompletionSource and its Task: a settable result.
package tasks;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import work.ContinuationAdapter;

public class PromiseImpl implements Promise {
    private final List<Runnable> waiting = new ArrayList<>();
    private boolean done;
    private Object result;

    public boolean trySetResult(Object value) {
        List<Runnable> actions;
        synchronized (this) {
            if (done) {
                return false;
            }
            done = true;
            result = value;
            actions = new ArrayList<>(waiting);
            waiting.clear();
        }
        for (Runnable action : actions) {
            action.run();
        }
        return true;
    }

    public synchronized Object getResult() {
        return result;
    }

    @Override
    public void whenDone(Runnable action) {
        synchronized (this) {
            if (!done) {
                waiting.add(action);
                return;
            }
        }
        action.run();
    }

    /** Once this is done, runs the continuation on the executor; done when the continuation's own promise is. */
    public PromiseImpl chain(Executor executor, ContinuationAdapter continuation) {
        PromiseImpl next = new PromiseImpl();
        whenDone(() -> executor.execute(() -> {
            try {
                PromiseImpl inner = continuation.then(this);
                inner.whenDone(() -> next.trySetResult(inner.getResult()));
            } catch (RuntimeException e) {
                Log.e("PromiseImpl", "continuation failed", e);
                next.trySetResult(null);
            }
        }));
        return next;
    }
}
