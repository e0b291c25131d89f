/*
 * Session with an executor and a readiness Completer; readyFuture returns the same future each
 * time, which completes once the Completer is set.
 */
package video;

import futures.Completer;
import futures.SafeFuture;

import java.util.concurrent.Executor;

public final class EncoderSession {
    public final Executor executor;
    public final Completer ready = new Completer();

    public EncoderSession(Executor executor) {
        this.executor = executor;
    }

    public SafeFuture readyFuture() {
        return ready.future;
    }
}
