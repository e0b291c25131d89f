/*
 * Tests scheduling cases: a JobScheduler finishing jobs and passing them waiting tasks, a JobQueue
 * draining its pending jobs, and futures and latches being completed or cancelled. Actions log
 * into lists so order is checked along with outcome.
 */
package app.emoji.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import binding.BoundTask;

import device.PendingRequest;

import futures.Completer;
import futures.SafeFuture;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;

import jobs.Job;
import jobs.JobQueue;
import jobs.JobScheduler;
import jobs.JobTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import queue.QueuedJob;

import scheduler.ScheduledTask;

@RunWith(RobolectricTestRunner.class)
public class JobsTest {
    @Test
    public void finishedJobsKeepOrDropTheirIdAndTakeTheOldestWaitingTask() {
        // Runnable::run makes whatever the scheduler hands to its executor run inline.
        JobScheduler scheduler = new JobScheduler(Runnable::run);
        JobQueue busyQueue = new JobQueue();
        busyQueue.current = "running";
        ArrayList<String> log = new ArrayList<>();
        Job kept = new Job(() -> log.add("kept started"));
        // The kept job's queue has a current entry while the dropped job's queue is empty; ids 1
        // and 2 map to them.
        kept.task = new JobTask(new BoundTask(busyQueue), null, 1);
        Job dropped = new Job(() -> log.add("dropped started"));
        dropped.task = new JobTask(new BoundTask(new JobQueue()), null, 2);
        scheduler.active.addAll(Arrays.asList(kept, dropped));
        scheduler.byId.put(1, kept);
        scheduler.byId.put(2, dropped);

        // Finishing a job whose queue is busy moves it to idle and keeps its id.
        new EmojiTaskDispatch(7, scheduler, kept).run();
        assertTrue(scheduler.idle.contains(kept));
        assertSame(kept, scheduler.byId.get(1));

        // Finishing the dropped job removes id 2, gives it the oldest waiting task under id 3, and
        // the next task goes to the idle kept job; each action runs before its job starts.
        JobTask first = new JobTask(null, () -> log.add("first action"), 3);
        scheduler.waiting.add(first);
        scheduler.waiting.add(new JobTask(null, () -> log.add("second action"), null));
        new EmojiTaskDispatch(7, scheduler, dropped).run();
        assertFalse(scheduler.byId.containsKey(2));
        assertSame(dropped, scheduler.byId.get(3));
        assertSame(first, dropped.task);
        assertEquals(Arrays.asList("first action", "dropped started", "second action", "kept started"), log);
        assertTrue(scheduler.idle.isEmpty());

        JobTask failing = new JobTask(null, () -> {
            throw new IllegalStateException();
        }, null);
        // When the task's action throws in case 6, the exception propagates and the job keeps its
        // previous task.
        assertThrows(IllegalStateException.class, () -> new EmojiTaskDispatch(6, dropped, failing).run());
        assertSame(first, dropped.task);
    }

    @Test
    public void queueDrainsInOrderUntilAJobIsCurrent() {
        JobQueue queue = new JobQueue();
        ArrayList<Integer> ran = new ArrayList<>();
        queue.pending.add(new QueuedJob(() -> ran.add(1)));
        queue.pending.add(new QueuedJob(() -> {
            ran.add(2);
            queue.current = "next";
        }));
        queue.pending.add(new QueuedJob(() -> ran.add(3)));
        // Case 4 runs pending jobs in order and stops once one sets current, leaving the third
        // pending.
        new EmojiTaskRunnable(4, queue).run();
        assertEquals(Arrays.asList(1, 2), ran);
        assertEquals(1, queue.pending.size());

        queue.current = null;
        queue.pending.add(0, new QueuedJob(() -> {
            throw new IllegalStateException();
        }));
        // A throwing first job propagates and is not removed, so two jobs stay pending.
        assertThrows(IllegalStateException.class, () -> new EmojiTaskRunnable(4, queue).run());
        assertEquals(2, queue.pending.size());
    }

    @Test
    public void futuresCompleteAndCancel() {
        CountDownLatch latch = new CountDownLatch(1);
        ScheduledTask failing = () -> {
            throw new IllegalStateException();
        };
        // Case 22 counts the latch down even though the wrapped task throws.
        assertThrows(IllegalStateException.class, () -> new EmojiTaskDispatch(22, new EmojiTaskRunnable(0, failing), latch).run());
        assertEquals(0, latch.getCount());

        Completer completer = new Completer();
        SafeFuture future = new SafeFuture();
        new EmojiTaskDispatch(23, completer, future).run();
        assertTrue(completer.future.isDone());
        assertTrue(future.isCancelled());

        Completer pendingCompleter = new Completer();
        PendingRequest request = new PendingRequest(pendingCompleter);
        // Runnable case 1 completes and clears the completer, so a second run has nothing to
        // complete.
        new EmojiTaskRunnable(1, request).run();
        new EmojiTaskRunnable(1, request).run();
        assertTrue(pendingCompleter.future.isDone());
        assertNull(request.completer);

        SafeFuture cancelled = new SafeFuture();
        new EmojiTaskRunnable(9, cancelled).run();
        assertTrue(cancelled.isCancelled());
    }
}
