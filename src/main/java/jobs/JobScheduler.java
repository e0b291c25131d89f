/*
 * Hands waiting tasks to idle jobs under the scheduler's lock, moving each job from idle to active
 * and recording which job took each task id.
 */
package jobs;

import app.emoji.task.EmojiTaskDispatch;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.concurrent.Executor;

public final class JobScheduler {
    public final HashSet<Job> idle = new HashSet<>();
    public final HashSet<Job> active = new HashSet<>();
    public final HashMap<Integer, Job> byId = new HashMap<>();
    public final ArrayDeque<JobTask> waiting = new ArrayDeque<>();
    public final Executor executor;

    public JobScheduler(Executor executor) {
        this.executor = executor;
    }

    // Starts the oldest waiting task on the job when the job is idle; otherwise does nothing.
    public synchronized void dispatch(Job job) {
        if (!idle.contains(job) || waiting.isEmpty()) {
            return;
        }
        JobTask task = waiting.poll();
        idle.remove(job);
        active.add(job);
        // Tasks without an id go unrecorded; a repeated id replaces the earlier job.
        if (task.id() != null) {
            byId.put(task.id(), job);
        }
        // The sets are updated before execute, so an inline executor already sees the job as
        // active.
        executor.execute(new EmojiTaskDispatch(6, job, task));
    }
}
