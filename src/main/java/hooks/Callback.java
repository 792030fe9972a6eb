package hooks;

/**
 * One step of an activity callback that the delegate runs; boolean hooks return the answer of the
 * event they handle.
 */
public interface Callback<T> {
    T call();
}
