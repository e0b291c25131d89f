/*
 * Wraps one delegate object, stored as an untyped reference.
 */
package core;

public final class CaptureCallbackWrapper {
    public final Object delegate;

    public CaptureCallbackWrapper(Object delegate) {
        this.delegate = delegate;
    }
}
