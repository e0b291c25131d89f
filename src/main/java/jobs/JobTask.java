/*
 * Immutable task record: an owning BoundTask, the action to run and an Integer id, which may be
 * null.
 */
package jobs;

import binding.BoundTask;

public final class JobTask {
    public final BoundTask owner;
    public final Runnable action;
    private final Integer id;

    public JobTask(BoundTask owner, Runnable action, Integer id) {
        this.owner = owner;
        this.action = action;
        this.id = id;
    }

    public Integer id() {
        return id;
    }
}
