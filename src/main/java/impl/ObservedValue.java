/*
 * Immutable holder of one CameraState value.
 */
package impl;

public final class ObservedValue {
    public final CameraState value;

    public ObservedValue(CameraState value) {
        this.value = value;
    }
}
