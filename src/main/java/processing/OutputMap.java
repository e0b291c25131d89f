/*
 * Named HashMap from arbitrary keys to SurfaceOutput values, adding nothing.
 */
package processing;

import java.util.HashMap;

public final class OutputMap extends HashMap<Object, SurfaceOutput> {
}
