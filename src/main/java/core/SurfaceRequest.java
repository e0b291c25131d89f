/*
 * Request for a surface of fixed resolution with late-set slots: a listener paired with its
 * executor, and, once provideSurface runs, the Surface with a release listener and its executor.
 */
package core;

import android.util.Size;
import android.view.Surface;

import java.util.concurrent.Executor;

public final class SurfaceRequest {
    public final Size resolution;
    public Executor listenerExecutor;
    public Runnable listener;
    public Surface surface;
    public Executor releaseExecutor;
    public Runnable releaseListener;

    public SurfaceRequest(Size resolution) {
        this.resolution = resolution;
    }

    public void setListener(Executor executor, Runnable listener) {
        this.listenerExecutor = executor;
        this.listener = listener;
    }

    /**
     * Each call overwrites the previous surface and release listener; nothing here invokes either
     * listener.
     */
    public void provideSurface(Surface surface, Executor executor, Runnable releaseListener) {
        this.surface = surface;
        this.releaseExecutor = executor;
        this.releaseListener = releaseListener;
    }
}
