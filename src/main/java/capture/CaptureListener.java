/*
 * Holds a reference to a single CaptureRequest and nothing more.
 */
package capture;

public final class CaptureListener {
    public final CaptureRequest request;

    public CaptureListener(CaptureRequest request) {
        this.request = request;
    }
}
