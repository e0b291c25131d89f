/*
 * Frame listener that counts live inputs and tracks output surfaces; once released with zero
 * inputs, checkRelease closes every output, and its HandlerExecutor posts work to the given
 * Handler.
 */
package processing;

import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.view.Surface;

import executors.HandlerExecutor;

import java.util.ArrayList;
import java.util.HashMap;

public final class SurfaceProcessor implements SurfaceTexture.OnFrameAvailableListener {
    public final Handler handler;
    public final HandlerExecutor executor;
    public final GlRenderer renderer;
    public final HashMap<OutputSurface, Surface> outputSurfaces = new HashMap<>();
    public final ArrayList<Snapshot> pendingSnapshots = new ArrayList<>();
    public int inputCount;
    public boolean released;

    public SurfaceProcessor(Handler handler, GlRenderer renderer) {
        this.handler = handler;
        this.executor = new HandlerExecutor(handler);
        this.renderer = renderer;
    }

    // Once released with no input left, closes every output; closing removes it from the map, so the keys are copied.
    public void checkRelease() {
        if (released && inputCount == 0) {
            for (OutputSurface output : new ArrayList<>(outputSurfaces.keySet())) {
                output.close();
            }
            // clear also drops entries whose close callbacks are still queued, as when the close
            // executor posts them for later.
            outputSurfaces.clear();
        }
    }

    @Override
    public void onFrameAvailable(SurfaceTexture texture) {
        // Once released, new frames are no longer latched into the texture.
        if (!released) {
            texture.updateTexImage();
        }
    }
}
