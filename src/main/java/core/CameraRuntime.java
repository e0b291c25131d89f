/*
 * Immutable pairing of a HandlerThread with an Executor, both fixed at construction; the class
 * neither starts nor quits the thread.
 */
package core;

import android.os.HandlerThread;

import java.util.concurrent.Executor;

public final class CameraRuntime {
    public final HandlerThread handlerThread;
    public final Executor executor;

    public CameraRuntime(HandlerThread handlerThread, Executor executor) {
        this.handlerThread = handlerThread;
        this.executor = executor;
    }
}
