// Stand-in for the OpenGL renderer: it holds the GL thread and texture it is given and records its outputs, drawing nothing.
package processing;

import android.view.Surface;

import futures.Completer;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public final class GlRenderer {
    public final AtomicBoolean initialized = new AtomicBoolean(true);
    public final Thread glThread;
    public final int textureId;
    public final Completer releaseCompleter = new Completer();
    public final ArrayList<Surface> outputs = new ArrayList<>();

    public GlRenderer(Thread glThread, int textureId) {
        this.glThread = glThread;
        this.textureId = textureId;
    }

    public void registerOutput(Surface surface) {
        outputs.add(surface);
    }
}
