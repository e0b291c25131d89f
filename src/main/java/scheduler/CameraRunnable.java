/*
 * Holds the CameraController it targets.
 */
package scheduler;

import camera2.CameraController;

public final class CameraRunnable {
    public final CameraController target;

    public CameraRunnable(CameraController target) {
        this.target = target;
    }
}
