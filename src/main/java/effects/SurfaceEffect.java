/*
 * Effect tied to one SurfaceProcessor: once released is set, checkRelease marks the processor
 * released and has it close its outputs if no input remains.
 */
package effects;

import processing.SurfaceProcessor;

public final class SurfaceEffect {
    public boolean released;
    public final SurfaceProcessor processor;

    public SurfaceEffect(SurfaceProcessor processor) {
        this.processor = processor;
    }

    public void checkRelease() {
        if (released) {
            processor.released = true;
            processor.checkRelease();
        }
    }
}
