/*
 * Surface handle whose close is one-way: it marks closed under the lock and completes
 * terminationFuture at once when no use is counted; each construction raises the static
 * totalCount.
 */
package impl;

import futures.Completer;
import futures.SafeFuture;

import java.util.concurrent.atomic.AtomicInteger;

import logging.Logger;

public final class DeferrableSurface {
    public static final AtomicInteger totalCount = new AtomicInteger(), usedCount = new AtomicInteger();
    public final Object lock = new Object();
    public boolean closed;
    public int useCount;
    private final Completer termination = new Completer();
    public final SafeFuture terminationFuture = termination.future;

    public DeferrableSurface() {
        totalCount.incrementAndGet();
    }

    // Closes once; a closed surface that nothing uses terminates.
    public void close() {
        synchronized (lock) {
            if (!closed) {
                closed = true;
                // A surface still in use is closed without terminating, and later close calls
                // return early.
                if (useCount == 0) {
                    termination.set(null);
                }
            }
        }
    }

    /**
     * logCounts(3, "closed", 1) logs "closed[total_surfaces=3, used_surfaces=1]" at debug level.
     */
    public void logCounts(int total, String message, int used) {
        Logger.debug("DeferrableSurface", message + "[total_surfaces=" + total + ", used_surfaces=" + used + "]");
    }
}
