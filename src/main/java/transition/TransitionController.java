/*
 * Runs each operation immediately on the calling thread; nothing is deferred.
 */
package transition;

public final class TransitionController {
    public void apply(Runnable operation) {
        operation.run();
    }
}
