/*
 * Mutable holder for one listener, which can be replaced or set to null.
 */
package refs;

public final class ListenerRef {
    public Object listener;

    public ListenerRef(Object listener) {
        this.listener = listener;
    }
}
