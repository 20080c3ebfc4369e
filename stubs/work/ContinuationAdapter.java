// Stands in for the crash-reporting library's continuations: kind 12 runs an UncaughtExceptionTask,
// kind 1 hands the previous result to a SuccessHandler, any other kind runs a Runnable.
package work;

import crash.UncaughtExceptionTask;
import tasks.PromiseImpl;
import tasks.SuccessHandler;
import tasks.Tasks;

public class ContinuationAdapter {
    public final int kind;
    public final Object delegate;

    public ContinuationAdapter(int kind, Object delegate) {
        this.kind = kind;
        this.delegate = delegate;
    }

    public PromiseImpl then(PromiseImpl previous) {
        switch (kind) {
            case 12:
                return ((UncaughtExceptionTask) delegate).call();
            case 1:
                return ((SuccessHandler) delegate).then(previous.getResult());
            default:
                ((Runnable) delegate).run();
                return Tasks.forResult(null);
        }
    }
}
