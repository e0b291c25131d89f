/*
 * Holds a single callback that receives delivered values through its one-method Callback
 * interface.
 */
package app.emoji.task;

public final class CallbackRelay {
    public final Callback callback;

    public CallbackRelay(Callback callback) {
        this.callback = callback;
    }

    public interface Callback {
        void deliver(Object value);
    }
}
