/*
 * Holds a reference to one CameraController and nothing more.
 */
package camera2;

public final class CameraStateCallback {
    public final CameraController camera;

    public CameraStateCallback(CameraController camera) {
        this.camera = camera;
    }
}
