/*
 * Owns a SafeFuture and completes it with a value or an exception; completing an already-done
 * future has no effect.
 */
package futures;

public final class Completer {
    public final SafeFuture future = new SafeFuture();

    public void set(Object value) {
        future.complete(value);
    }

    public void setException(Throwable error) {
        future.completeExceptionally(error);
    }
}
