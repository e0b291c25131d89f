/*
 * Interface whose one method, invalidate, each output implements.
 */
package processing;

public interface SurfaceOutput {
    void invalidate();
}
