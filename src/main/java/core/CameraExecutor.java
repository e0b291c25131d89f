/*
 * Executor that forwards every command straight to the wrapped ExecutorService; its lock object is
 * exposed for callers to synchronize on, and execute never takes it.
 */
package core;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public final class CameraExecutor implements Executor {
    public final ExecutorService service;
    public final Object lock = new Object();

    public CameraExecutor(ExecutorService service) {
        this.service = service;
    }

    @Override
    public void execute(Runnable command) {
        service.execute(command);
    }
}
