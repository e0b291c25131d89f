/*
 * Hands out its Surface while registering a close callback and executor, then runs that callback
 * once on that executor when closed.
 */
package processing;

import android.view.Surface;

import java.util.concurrent.Executor;

public final class OutputSurface {
    private final Surface surface;
    private Executor executor;
    private Runnable onClose;
    private boolean closed;

    public OutputSurface(Surface surface) {
        this.surface = surface;
    }

    public Surface createSurface(Executor executor, Runnable onClose) {
        this.executor = executor;
        this.onClose = onClose;
        return surface;
    }

    // Closes once; the Surface itself stays the consumer's.
    public void close() {
        if (!closed) {
            closed = true;
            // Requires createSurface to have run first, since that is what sets executor and
            // onClose.
            executor.execute(onClose);
        }
    }
}
