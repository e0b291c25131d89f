/*
 * Interface for posting a Runnable to be run by an implementation.
 */
package execution;

public interface TaskExecutor {
    void post(Runnable task);
}
