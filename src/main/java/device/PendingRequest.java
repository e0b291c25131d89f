/*
 * Holds a replaceable Completer, the handle used to finish a future.
 */
package device;

import futures.Completer;

public final class PendingRequest {
    public Completer completer;

    public PendingRequest(Completer completer) {
        this.completer = completer;
    }
}
