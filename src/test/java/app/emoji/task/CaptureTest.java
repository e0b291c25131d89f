/*
 * Tests image-capture cases of EmojiTaskDispatch and EmojiTaskRunnable: delivering output results,
 * saved paths, bitmaps and images to a PictureRequest, and removing and starting CaptureRequests.
 * Every delivery lands in the shared delivered list, which the tests check in order.
 */
package app.emoji.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import capture.CaptureListener;
import capture.CaptureManager;
import capture.CaptureRequest;
import capture.PictureRequest;

import core.CaptureCallbackWrapper;
import core.ImageProxy;
import core.OutputResults;

import handles.Handle;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import output.OutputTarget;

import refs.ListenerRef;

@RunWith(RobolectricTestRunner.class)
public class CaptureTest {
    /**
     * Receives both the request's callback and the output target's callback, so all deliveries
     * share one ordered list.
     */
    private final ArrayList<Object> delivered = new ArrayList<>();

    /**
     * Presets the request's completion because case 8 throws on a request whose completion is
     * unset, as the early request below shows; a null output is used for in-memory requests.
     */
    private CaptureListener completedListener(OutputTarget output) {
        CaptureRequest request = new CaptureRequest(new PictureRequest(Runnable::run, output, delivered::add));
        request.completion.set(null);
        return new CaptureListener(request);
    }

    @Test
    public void fileRequestsSendResultsAndThePath() throws Exception {
        File file = File.createTempFile("capture", ".jpg");
        OutputTarget output = new OutputTarget(file, delivered::add);
        OutputResults results = new OutputResults();
        CaptureListener listener = completedListener(output);
        // Case 11 sends the output results and case 9 the file's absolute path, both to the same
        // list.
        new EmojiTaskDispatch(11, listener, results).run();
        new EmojiTaskDispatch(9, completedListener(output), new Handle()).run();
        assertEquals(Arrays.asList(results, file.getAbsolutePath()), delivered);

        // Repeating case 11 on an already completed listener throws, and case 11 on a request
        // without a file output rejects the results.
        IllegalStateException twice = assertThrows(IllegalStateException.class, () -> new EmojiTaskDispatch(11, listener, results).run());
        assertEquals("The request can only complete once.", twice.getMessage());
        IllegalStateException noFile = assertThrows(IllegalStateException.class, () -> new EmojiTaskDispatch(11, completedListener(null), results).run());
        assertEquals("One and only one callback is allowed.", noFile.getMessage());
    }

    @Test
    public void inMemoryRequestsDeliverImagesAndBitmaps() throws Exception {
        boolean[] closed = new boolean[1];
        ImageProxy image = () -> closed[0] = true;
        Bitmap bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        CaptureListener listener = completedListener(null);
        // The bitmap and image both reach the callback, and delivering the image does not close
        // it.
        new EmojiTaskDispatch(10, listener, bitmap).run();
        new EmojiTaskDispatch(8, listener, image).run();
        assertEquals(Arrays.asList(bitmap, image), delivered);
        assertFalse(closed[0]);

        CaptureRequest early = new CaptureRequest(new PictureRequest(Runnable::run, null, delivered::add));
        // Before completion case 8 throws, unless the request is aborted; then the image is closed
        // and nothing is delivered.
        IllegalStateException error = assertThrows(IllegalStateException.class, () -> new EmojiTaskDispatch(8, new CaptureListener(early), image).run());
        assertEquals("onImageCaptured() must be called before onFinalResult()", error.getMessage());
        early.aborted = true;
        new EmojiTaskDispatch(8, new CaptureListener(early), image).run();
        assertTrue(closed[0]);
        assertEquals(2, delivered.size());

        // On a thread other than the test thread case 10 must throw, so delivered keeps two
        // entries.
        Thread worker = new Thread(() -> assertThrows(IllegalStateException.class, () -> new EmojiTaskDispatch(10, listener, bitmap).run()));
        worker.start();
        worker.join();
        assertEquals(2, delivered.size());
    }

    @Test
    public void requestsAreRemovedAndStartedOnce() {
        CaptureManager manager = new CaptureManager();
        CaptureRequest request = new CaptureRequest(null);
        manager.requests.add(request);
        // Case 12 removes the request from the manager's list.
        new EmojiTaskDispatch(12, manager, request).run();
        assertTrue(manager.requests.isEmpty());

        ListenerRef ref = new ListenerRef(new CaptureListener(request));
        // Runnable case 5 starts the request of the listener held by the reference; an aborted
        // request stays unstarted and a cleared reference runs without throwing.
        new EmojiTaskRunnable(5, new CaptureCallbackWrapper(ref)).run();
        assertTrue(request.started);

        CaptureRequest aborted = new CaptureRequest(null);
        aborted.aborted = true;
        ref.listener = new CaptureListener(aborted);
        new EmojiTaskRunnable(5, new CaptureCallbackWrapper(ref)).run();
        assertFalse(aborted.started);
        ref.listener = null;
        new EmojiTaskRunnable(5, new CaptureCallbackWrapper(ref)).run();
    }
}
