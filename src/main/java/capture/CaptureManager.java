/*
 * Keeps capture requests in insertion order in a public ArrayList.
 */
package capture;

import java.util.ArrayList;

public final class CaptureManager {
    public final ArrayList<CaptureRequest> requests = new ArrayList<>();
}
