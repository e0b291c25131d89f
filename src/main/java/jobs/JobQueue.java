/*
 * Pending QueuedJobs plus a current slot; isActive is true while either is occupied.
 */
package jobs;

import java.util.ArrayList;

import queue.QueuedJob;

public final class JobQueue {
    public final ArrayList<QueuedJob> pending = new ArrayList<>();
    public Object current;

    public boolean isActive() {
        return current != null || !pending.isEmpty();
    }
}
