/*
 * Tests surface handling: a SurfaceProcessor building its input surface and registering outputs, a
 * UseTracker finishing on its last use, and DeferrableSurface termination and failure. Processors
 * post to the main looper, so the tests idle it before checking results delivered there.
 */
package app.emoji.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.util.Size;

import core.SurfaceRequest;

import effects.SurfaceEffect;

import futures.Completer;

import impl.DeferrableSurface;
import impl.TrackedUse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import processing.GlRenderer;
import processing.OutputMap;
import processing.OutputSurface;
import processing.SurfaceProcessor;

import surfaces.SurfaceRegistry;

import tracking.UseTracker;

@RunWith(RobolectricTestRunner.class)
public class SurfacesTest {
    /**
     * The handler posts to the main looper and the renderer is bound to the given thread.
     */
    private SurfaceProcessor processor(Thread glThread) {
        return new SurfaceProcessor(new Handler(Looper.getMainLooper()), new GlRenderer(glThread, 1));
    }

    @Test
    public void inputSurfaceIsBuiltOnlyOnTheInitializedGlThread() {
        SurfaceProcessor processor = processor(Thread.currentThread());
        SurfaceRequest request = new SurfaceRequest(new Size(1920, 1080));
        // Case 99 builds a valid input surface and raises the input count; the release listener
        // invalidates it and brings the count back to zero.
        new EmojiTaskDispatch(99, processor, request).run();
        assertEquals(1, processor.inputCount);
        assertTrue(request.surface.isValid());
        request.releaseListener.run();
        assertFalse(request.surface.isValid());
        assertEquals(0, processor.inputCount);

        SurfaceProcessor elsewhere = processor(new Thread());
        // On another thread case 99 throws after the count has already risen; an uninitialized
        // renderer also throws.
        assertThrows(IllegalStateException.class, () -> new EmojiTaskDispatch(99, elsewhere, request).run());
        assertEquals(1, elsewhere.inputCount);
        processor.renderer.initialized.set(false);
        assertThrows(IllegalStateException.class, () -> new EmojiTaskDispatch(99, processor, request).run());
    }

    @Test
    public void outputsCloseOnceTheProcessorIsReleased() {
        SurfaceProcessor processor = processor(Thread.currentThread());
        OutputSurface closed = new OutputSurface(null);
        OutputSurface open = new OutputSurface(null);
        // Case 28 registers each output with the renderer; once runnable case 14 closes one,
        // idling the looper removes it from the processor's outputs.
        new EmojiTaskDispatch(28, processor, closed).run();
        new EmojiTaskDispatch(28, processor, open).run();
        assertEquals(2, processor.renderer.outputs.size());
        new EmojiTaskRunnable(14, closed).run();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, processor.outputSurfaces.size());

        // While an input is counted, releasing through the effect marks the processor released but
        // keeps the open output; at zero, case 15 clears the outputs.
        processor.inputCount = 1;
        new EmojiTaskRunnable(19, new SurfaceEffect(processor)).run();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(processor.released);
        assertEquals(1, processor.outputSurfaces.size());
        processor.inputCount = 0;
        new EmojiTaskRunnable(15, processor).run();
        assertTrue(processor.outputSurfaces.isEmpty());
    }

    @Test
    public void lastUseCompletesTheTrackerAndOutputsAreInvalidated() {
        int[] invalidated = new int[1];
        OutputMap outputs = new OutputMap();
        outputs.put("preview", () -> invalidated[0]++);
        Completer completer = new Completer();
        UseTracker tracker = new UseTracker(completer, outputs);
        TrackedUse first = new TrackedUse();
        tracker.uses.add(first);
        tracker.uses.add(new TrackedUse());
        // Ending one of two uses leaves the completer pending, and cases 20 and 18 each invalidate
        // the single output once.
        new EmojiTaskDispatch(15, tracker, first).run();
        assertFalse(completer.future.isDone());
        new EmojiTaskRunnable(20, tracker).run();
        new EmojiTaskRunnable(18, new SurfaceRegistry(outputs)).run();
        assertEquals(2, invalidated[0]);

        // Ending the last use completes the completer and drops it and the output map, so later
        // invalidation calls change nothing.
        new EmojiTaskDispatch(15, tracker, tracker.uses.iterator().next()).run();
        assertTrue(completer.future.isDone());
        assertNull(tracker.completer);
        assertNull(tracker.outputs);
        new EmojiTaskRunnable(20, tracker).run();
        new EmojiTaskRunnable(18, new SurfaceRegistry(null)).run();
        assertEquals(2, invalidated[0]);
    }

    @Test
    public void closedSurfacesTerminateAndFailuresReportTheirState() {
        DeferrableSurface surface = new DeferrableSurface();
        int total = DeferrableSurface.totalCount.get();
        // The runnable then the dispatch with a trace terminate the surface, lowering the total
        // count by one and logging the termination.
        new EmojiTaskRunnable(17, surface).run();
        new EmojiTaskDispatch(17, surface, "trace").run();
        assertEquals(total - 1, DeferrableSurface.totalCount.get());
        assertTrue(ShadowLog.getLogsForTag("DeferrableSurface").get(0).msg.startsWith("Surface terminated"));

        DeferrableSurface failed = new DeferrableSurface();
        failed.terminationFuture.completeExceptionally(new IllegalStateException());
        // A failed termination future makes case 17 throw with the closed flag and use count in
        // the message, and the creation trace is logged.
        IllegalArgumentException error = assertThrows(IllegalArgumentException.class, () -> new EmojiTaskDispatch(17, failed, "creation trace").run());
        assertTrue(error.getMessage().endsWith("[closed: false, use_count: 0] terminated with unexpected exception."));
        assertTrue(ShadowLog.getLogsForTag("DeferrableSurface").get(1).msg.endsWith("creation trace"));
    }
}
