// Stands in for Play services' Task: a result that arrives once.
package tasks;

public interface Promise {
    /** Runs the action once the result is there, at once if it already is. */
    void whenDone(Runnable action);
}
