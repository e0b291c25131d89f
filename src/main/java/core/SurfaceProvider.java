/*
 * Callback interface handed a SurfaceRequest through onSurfaceRequested.
 */
package core;

public interface SurfaceProvider {
    void onSurfaceRequested(SurfaceRequest request);
}
