/*
 * Empty class; SurfaceProcessor keeps instances in its pendingSnapshots list.
 */
package processing;

public final class Snapshot {
}
