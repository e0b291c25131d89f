/*
 * Runnable that hands its two arguments to the target Recorder's setupVideo as request and config,
 * which also sets videoSetUp; a non-Recorder target fails the cast.
 */
package binding;

import video.Recorder;

public final class BoundCall implements Runnable {
    public final Object target;
    public final Object first;
    public final Object second;
    public final int type;

    public BoundCall(Object target, Object first, Object second, int type) {
        this.target = target;
        this.first = first;
        this.second = second;
        this.type = type;
    }

    // Type 8: sets the recorder's video up.
    @Override
    public void run() {
        ((Recorder) target).setupVideo(first, second);
    }
}
