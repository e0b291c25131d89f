/*
 * Callback with a success path taking a value and a failure path taking a Throwable.
 */
package impl;

public interface ResultCallback {
    void onSuccess(Object value);

    void onFailure(Throwable error);
}
