/*
 * Builds a job scheduler and a live-data mediator on plain Java paths, runs an EmojiTaskDispatch
 * over each, then prints the scheduler's queues and pushes two values into the mediator's source.
 */
package app.emoji.task;

import androidx.lifecycle.LiveData;

import common.MediatorData;

import jobs.Job;
import jobs.JobScheduler;
import jobs.JobTask;

// A caller's use of the dispatchers on plain Java paths: a job scheduler and a live-data mediator.
public final class Example {
    public static void main(String[] args) {
        // Runnable::run executes each task on the calling thread at once, so the prints appear in
        // call order.
        JobScheduler scheduler = new JobScheduler(Runnable::run);
        Job running = new Job(() -> System.out.println("job A started a task"));
        Job idle = new Job(() -> System.out.println("job B started a task"));
        // JobScheduler.dispatch starts tasks only on idle jobs, so here job B qualifies and job A,
        // already active, does not.
        scheduler.active.add(running);
        scheduler.idle.add(idle);
        scheduler.waiting.add(new JobTask(null, () -> System.out.println("task 1 runs"), 1));
        scheduler.waiting.add(new JobTask(null, () -> System.out.println("task 2 runs"), 2));
        new EmojiTaskDispatch(7, scheduler, running).run();
        System.out.println("waiting: " + scheduler.waiting.size() + ", active: " + scheduler.active.size() + ", ids: " + scheduler.byId.keySet());

        MediatorData mediator = new MediatorData();
        mediator.observeForever(value -> System.out.println("mediator now holds " + value));
        LiveData source = new LiveData();
        new EmojiTaskDispatch(21, mediator, source).run();
        source.setValue("first");
        source.setValue("second");
    }
}
