/*
 * Holds a reference to one OutputMap of surface outputs.
 */
package surfaces;

import processing.OutputMap;

public final class SurfaceRegistry {
    public final OutputMap outputs;

    public SurfaceRegistry(OutputMap outputs) {
        this.outputs = outputs;
    }
}
