/*
 * Empty class serving as the state type that StateObserver receives.
 */
package impl;

public final class CameraState {
}
