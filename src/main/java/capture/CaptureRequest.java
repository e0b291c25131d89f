/*
 * State of one capture: abort and start flags, a Completer for its outcome and the PictureRequest
 * it serves.
 */
package capture;

import common.Utils;

import futures.Completer;

public final class CaptureRequest {
    public boolean aborted;
    public boolean started;
    public final Completer completion = new Completer();
    public final PictureRequest pictureRequest;
    private boolean complete;

    public CaptureRequest(PictureRequest pictureRequest) {
        this.pictureRequest = pictureRequest;
    }

    public void markComplete() {
        // A second markComplete throws IllegalStateException, so completion is recorded at most
        // once per request.
        Utils.checkState("The request can only complete once.", !complete);
        complete = true;
    }
}
