/*
 * Wraps one Recorder so a retry task can reach it.
 */
package video;

public final class RetryTask {
    public final Recorder setup;

    public RetryTask(Recorder setup) {
        this.setup = setup;
    }
}
