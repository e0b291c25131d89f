/*
 * Runnable that removes one OutputSurface's entry from its SurfaceProcessor's outputSurfaces map;
 * removing a key that is already gone leaves the map unchanged.
 */
package callbacks;

import processing.OutputSurface;
import processing.SurfaceProcessor;

public final class OutputCallback implements Runnable {
    public final int type;
    public final SurfaceProcessor processor;
    public final OutputSurface output;

    public OutputCallback(int type, SurfaceProcessor processor, OutputSurface output) {
        this.type = type;
        this.processor = processor;
        this.output = output;
    }

    // Type 1: a closed output leaves the processor.
    @Override
    public void run() {
        processor.outputSurfaces.remove(output);
    }
}
