/*
 * Holds the ObservedValue it was created from.
 */
package impl;

public final class ValueObservation {
    public final ObservedValue source;

    public ValueObservation(ObservedValue source) {
        this.source = source;
    }
}
