/*
 * Tracks a set of TrackedUse tokens alongside a Completer and an OutputMap, both replaceable; the
 * lock object is exposed for callers guarding the set.
 */
package tracking;

import futures.Completer;

import impl.TrackedUse;

import java.util.HashSet;

import processing.OutputMap;

public final class UseTracker {
    public final Object lock = new Object();
    public final HashSet<TrackedUse> uses = new HashSet<>();
    public Completer completer;
    public OutputMap outputs;

    public UseTracker(Completer completer, OutputMap outputs) {
        this.completer = completer;
        this.outputs = outputs;
    }
}
