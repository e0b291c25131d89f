/*
 * Marker interface with no methods; implementing it only tags a type.
 */
package core;

public interface CameraObserver {
}
