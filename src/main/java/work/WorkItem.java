/*
 * Pairs a Runnable with the TaskExecutor it goes with; both are fixed at construction.
 */
package work;

import execution.TaskExecutor;

public final class WorkItem {
    public final TaskExecutor executor;
    public final Runnable work;

    public WorkItem(TaskExecutor executor, Runnable work) {
        this.executor = executor;
        this.work = work;
    }
}
