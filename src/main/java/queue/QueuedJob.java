/*
 * Wraps a single Runnable for placement in a JobQueue's pending list.
 */
package queue;

public final class QueuedJob {
    public final Runnable runnable;

    public QueuedJob(Runnable runnable) {
        this.runnable = runnable;
    }
}
