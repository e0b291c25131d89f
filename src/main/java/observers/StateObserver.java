/*
 * Receives CameraState updates through its single onUpdate method.
 */
package observers;

import impl.CameraState;

public interface StateObserver {
    void onUpdate(CameraState state);
}
