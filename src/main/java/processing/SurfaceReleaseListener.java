/*
 * Runnable that releases one input's SurfaceTexture and Surface, lowers the processor's input
 * count and rechecks whether the processor can finish releasing.
 */
package processing;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import core.SurfaceRequest;

public final class SurfaceReleaseListener implements Runnable {
    private final SurfaceProcessor processor;
    private final SurfaceTexture texture;
    private final Surface surface;

    public SurfaceReleaseListener(SurfaceProcessor processor, SurfaceRequest request, SurfaceTexture texture, Surface surface) {
        this.processor = processor;
        this.texture = texture;
        this.surface = surface;
    }

    @Override
    public void run() {
        texture.release();
        surface.release();
        // Order matters: checkRelease only closes outputs at zero, so the last input must be
        // counted out first, e.g. 1 to 0.
        processor.inputCount--;
        processor.checkRelease();
    }
}
