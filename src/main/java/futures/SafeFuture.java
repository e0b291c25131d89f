package futures;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

public class SafeFuture extends CompletableFuture<Object> {
    // Runs the listener on the executor once the future is completed, failed or cancelled.
    public void addListener(Runnable listener, Executor executor) {
        // If the future is already complete, the listener is scheduled at once; it never sees the
        // value.
        whenComplete((value, error) -> executor.execute(listener));
    }
}
