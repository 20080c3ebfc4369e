// Stands in for Play services' SuccessContinuation.
package tasks;

public interface SuccessHandler {
    PromiseImpl then(Object data);
}
