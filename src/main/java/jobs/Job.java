/*
 * Holds a mutable JobTask slot and a fixed onStart callback.
 */
package jobs;

public final class Job {
    public JobTask task;
    public final Runnable onStart;

    public Job(Runnable onStart) {
        this.onStart = onStart;
    }
}
