/*
 * Recorder state holding the encoder session plus the current request and config; setupVideo
 * replaces both and sets videoSetUp, while the cancelled flag and retry count are never changed in
 * this class.
 */
package video;

public final class Recorder {
    public final EncoderSession encoderSession;
    public Object request;
    public Object config;
    public boolean cancelled;
    public int retryCount;
    public boolean videoSetUp;

    public Recorder(EncoderSession encoderSession, Object request, Object config) {
        this.encoderSession = encoderSession;
        this.request = request;
        this.config = config;
    }

    public void setupVideo(Object request, Object config) {
        this.request = request;
        this.config = config;
        videoSetUp = true;
    }
}
