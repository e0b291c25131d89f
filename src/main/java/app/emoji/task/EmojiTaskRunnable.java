/*
 * A single Runnable that holds a type code, an argument and an optional extra, and runs one small
 * deferred action chosen by that code. The actions include executing scheduled or pending tasks,
 * completing or cancelling futures, draining an analyzer's cached image and a job queue, marking a
 * capture started, loading emoji font metadata, closing or reopening a camera, closing or
 * invalidating surfaces, retrying encoder setup, sending process lifecycle pause and stop events,
 * and stopping an audio source in the default branch. All mutable state lives in the argument
 * objects; the runnable itself only reads its three final fields.
 */
package app.emoji.task;

import core.CaptureCallbackWrapper;
import core.ImageProxy;
import core.NonBlockingAnalyzer;
import core.PendingTask;
import core.PipelineTask;

import emoji.FontMetadataLoader;

import impl.DeferrableSurface;

import transition.TransitionState;

import processing.OutputMap;
import processing.OutputSurface;
import processing.SurfaceOutput;

import video.EncoderPipeline;
import video.EncoderSession;
import video.Recorder;
import video.RetryTask;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Trace;
import android.provider.FontsContract;

import androidx.emoji2.text.EmojiCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;

import scheduler.ScheduledTask;

import surfaces.SurfaceRegistry;

import java.nio.MappedByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import futures.SafeFuture;

import support.MetadataRepo;

import fonts.FontInfo;

import camera2.CameraController;
import camera2.CameraStateCallback;
import camera2.States;

public final class EmojiTaskRunnable implements Runnable {
    public final int type;
    public final Object argument;
    /**
     * Only type 11 reads it; the two-argument constructor leaves it null.
     */
    public final Object extra;

    public EmojiTaskRunnable(int type, Object argument) {
        this.type = type;
        this.argument = argument;
        this.extra = null;
    }

    // Fetches the emoji font, builds its metadata and reports the outcome to the loader's callback.
    private void loadMetadata() {
        FontMetadataLoader loader = (FontMetadataLoader) argument;
        synchronized (loader.lock) {
            // A loader whose callback has already been cleared does no fetching at all.
            if (loader.callback == null) {
                return;
            }
        }
        try {
            FontInfo font = loader.fetchFont();
            int resultCode = font.resultCode;
            if (resultCode == FontsContract.Columns.RESULT_CODE_FONT_UNAVAILABLE) {
                synchronized (loader.lock) {
                }
            }
            // Any result code other than OK becomes a RuntimeException, which the catch below
            // turns into onFailed.
            if (resultCode != FontsContract.Columns.RESULT_CODE_OK) {
                throw new RuntimeException("fetchFonts result is not OK. (" + resultCode + ")");
            }
            MetadataRepo repo;
            try {
                // Each trace section is closed in a finally block, so the trace stack stays
                // balanced even when building the typeface or reading the metadata throws.
                Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                Context context = loader.context;
                FontInfo[] fontInfos = new FontInfo[]{font};
                Trace.beginSection(core.TypefaceImpl.sectionName("TypefaceCompat.createFromFontInfo"));
                Typeface typeface;
                try {
                    typeface = fontcompat.TypefaceHelper.implementation.createFromFontInfo(context, fontInfos, Typeface.NORMAL);
                } finally {
                    Trace.endSection();
                }
                MappedByteBuffer buffer = common.Utils.mapFile(loader.context, font.uri);
                // A missing mapped buffer or typeface is treated as a failure, not as an empty
                // repo.
                if (buffer == null || typeface == null) {
                    throw new RuntimeException("Unable to open file.");
                }
                try {
                    Trace.beginSection("EmojiCompat.MetadataRepo.create");
                    repo = new MetadataRepo(typeface, helpers.Helpers.readMetadata(buffer));
                } finally {
                    Trace.endSection();
                }
            } finally {
                Trace.endSection();
            }
            // The callback is read under the lock, so a callback cleared on another thread is not
            // invoked; cleanup runs after reporting on both paths.
            synchronized (loader.lock) {
                EmojiCompat.MetadataRepoLoaderCallback callback = loader.callback;
                if (callback != null) {
                    callback.onLoaded(repo);
                }
            }
            loader.cleanup();
        } catch (Throwable error) {
            synchronized (loader.lock) {
                EmojiCompat.MetadataRepoLoaderCallback callback = loader.callback;
                if (callback != null) {
                    callback.onFailed(error);
                }
            }
            loader.cleanup();
        }
    }

    // Refreshes the selected entries, or every entry when no selection is set.
    private void refreshEntries() {
        registry.RegistrySession session = (registry.RegistrySession) argument;
        // prepare runs before the registry lock is taken.
        session.prepare();
        registry.Registry entryRegistry = session.registry;
        Set<registry.RegistryKey> selectedKeys = session.selectedKeys;
        synchronized (entryRegistry.lock) {
            // A null selection means every key in the registry; selected keys that are not present
            // are skipped, and the whole pass runs under the registry's lock.
            for (Iterator<registry.RegistryKey> iterator = (selectedKeys == null ? entryRegistry.entries.keySet() : selectedKeys).iterator(); iterator.hasNext();) {
                registry.RegistryKey key = iterator.next();
                if (entryRegistry.entries.containsKey(key)) {
                    entryRegistry.refresh(entryRegistry.entries.get(key));
                }
            }
        }
    }

    @Override
    public final void run() {
        switch (type) {
            case 0: {
                ((ScheduledTask) argument).execute();
                break;
            }
            case 1: {
                device.PendingRequest pendingRequest = (device.PendingRequest) argument;
                // The completer is cleared after it is set, so a second run of the same request
                // does nothing.
                futures.Completer completer = pendingRequest.completer;
                if (completer != null) {
                    completer.set(null);
                    pendingRequest.completer = null;
                    return;
                }
                return;
            }
            case 2: {
                final NonBlockingAnalyzer analyzer = (NonBlockingAnalyzer) argument;
                // The posted marker is cleared and any cached image is taken and analyzed inside
                // the analyzer's lock, so analyze runs while that lock is held.
                synchronized (analyzer.lock) {
                    analyzer.postedImage = null;
                    ImageProxy cachedImage = analyzer.cachedImage;
                    if (cachedImage != null) {
                        analyzer.cachedImage = null;
                        analyzer.analyze(cachedImage);
                    }
                }
                return;
            }
            case 3: {
                PipelineTask pipelineTask = (PipelineTask) argument;
                pipelineTask.reset();
                break;
            }
            case 4: {
                jobs.JobQueue jobQueue = (jobs.JobQueue) argument;
                // Jobs run in order from the head while no current job is set; each runnable runs
                // before it is removed, so one that sets current stops the drain, for example with
                // three pending jobs where the first sets current, only the first one runs.
                while (true) {
                    ArrayList<queue.QueuedJob> pending = jobQueue.pending;
                    if (!pending.isEmpty() && jobQueue.current == null) {
                        pending.get(0).runnable.run();
                        pending.remove(0);
                    } else {
                        return;
                    }
                }
            }
            case 5: {
                // A null listener is ignored; the started flag is set once, on the main thread,
                // and never for an aborted request.
                capture.CaptureListener listener = (capture.CaptureListener) ((refs.ListenerRef) ((CaptureCallbackWrapper) argument).delegate).listener;
                if (listener != null) {
                    capture.CaptureRequest request = listener.request;
                    helpers.Helpers.checkMainThread();
                    if (!request.aborted && !request.started) {
                        request.started = true;
                    }
                    return;
                }
                return;
            }
            case 6: {
                loadMetadata();
                return;
            }
            case 7: {
                CameraStateCallback stateCallback = (CameraStateCallback) argument;
                CameraController camera = stateCallback.camera;
                // Close is finished only in states 4 and 5; every other state leaves the camera
                // untouched.
                if (camera.state == 4 || camera.state == 5) {
                    stateCallback.camera.finishClose(false);
                }
                return;
            }
            case 8: {
                scheduler.CameraRunnable cameraRunnable = (scheduler.CameraRunnable) argument;
                // Reopening happens only in state 10.
                if (cameraRunnable.target.state == 10) {
                    cameraRunnable.target.reopen();
                    break;
                }
                break;
            }
            case 9: {
                ((SafeFuture) argument).cancel(true);
                return;
            }
            case 10: {
                // The priority change applies to the thread running this task and remains after
                // the wrapped runnable returns.
                android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_AUDIO);
                ((Runnable) this.argument).run();
                return;
            }
            case 11: {
                transition.TransitionController controller = (transition.TransitionController) argument;
                checks.NullChecks.checkNotNull(controller, "this$0");
                checks.NullChecks.checkNotNull(extra, "$operation");
                // The operation comes from extra, so this type needs the three-argument
                // constructor.
                controller.apply((Runnable) extra);
                return;
            }
            case 12: {
                Iterator it = ((TransitionState) argument).listeners.iterator();
                // A pending listener is never of the expected type here.
                if (it.hasNext()) {
                    it.next().getClass();
                    throw new ClassCastException();
                }
                return;
            }
            case 13: {
                bridge.ResultBridge resultBridge = (bridge.ResultBridge) argument;
                // The sink receives a snapshot taken when this runs, not when it was posted.
                resultBridge.sink.accept(resultBridge.source.snapshot());
                return;
            }
            case 14: {
                OutputSurface outputSurface = (OutputSurface) argument;
                outputSurface.close();
                return;
            }
            case 15: {
                processing.SurfaceProcessor processor = (processing.SurfaceProcessor) argument;
                // The released flag is set before checkRelease so the check sees it; type 19
                // follows the same order for a SurfaceEffect.
                processor.released = true;
                processor.checkRelease();
                return;
            }
            case 16: {
                PendingTask pendingTask = (PendingTask) argument;
                pendingTask.execute();
                return;
            }
            case 17: {
                DeferrableSurface deferrableSurface = (DeferrableSurface) argument;
                deferrableSurface.close();
                return;
            }
            case 18: {
                // A registry with no outputs map is a no-op; otherwise every output is
                // invalidated, and type 20 does the same for a UseTracker.
                OutputMap outputs = ((SurfaceRegistry) argument).outputs;
                if (outputs != null) {
                    for (SurfaceOutput surfaceOutput : outputs.values()) {
                        surfaceOutput.invalidate();
                    }
                    return;
                }
                return;
            }
            case 19: {
                effects.SurfaceEffect surfaceEffect = (effects.SurfaceEffect) argument;
                surfaceEffect.released = true;
                surfaceEffect.checkRelease();
                return;
            }
            case 20: {
                OutputMap outputs = ((tracking.UseTracker) argument).outputs;
                if (outputs != null) {
                    for (SurfaceOutput surfaceOutput : outputs.values()) {
                        surfaceOutput.invalidate();
                    }
                    return;
                }
                return;
            }
            case 21: {
                work.WorkItem workItem = (work.WorkItem) this.argument;
                Objects.requireNonNull(workItem);
                // The work item is not processed here; it is reposted as an ActionTask of kind 14
                // on its own executor.
                workItem.executor.post(new actions.ActionTask(14, workItem));
                return;
            }
            case 22: {
                messaging.AutoInitSubscriber subscriber = ((support.EventKey) ((Map.Entry) this.argument).getKey()).subscriber;
                // Sync is started only when the subscriber reports itself enabled.
                if (subscriber.isEnabled()) {
                    subscriber.owner.startSyncIfNecessary();
                }
                return;
            }
            case 23: {
                refreshEntries();
                return;
            }
            case 24: {
                web.WebViewWarmup warmup = (web.WebViewWarmup) this.argument;
                warmup.provider.delegate.prefetchDefaultFontManager();
                return;
            }
            case 25: {
                Recorder recorder = ((RetryTask) argument).setup;
                // A cancelled recorder skips the retry; otherwise setup resumes through a
                // BoundCall of kind 8 once the encoder session is ready, on the session's
                // executor.
                if (!recorder.cancelled) {
                    logging.Logger.debug("Recorder", "Retry setupVideo #" + recorder.retryCount);
                    EncoderSession encoderSession = recorder.encoderSession;
                    encoderSession.readyFuture().addListener(new binding.BoundCall(recorder, recorder.request, recorder.config, 8), encoderSession.executor);
                    return;
                }
                return;
            }
            case 26: {
                EncoderPipeline encoderPipeline = (EncoderPipeline) argument;
                // Restarts the encoder pipeline.
                encoderPipeline.restart();
                return;
            }
            case 27: {
                ((processing.GlRenderer) argument).releaseCompleter.set(null);
                return;
            }
            case 28: {
                ProcessLifecycleOwner lifecycleOwner = (ProcessLifecycleOwner) argument;
                checks.NullChecks.checkNotNull(lifecycleOwner, "this$0");
                LifecycleRegistry lifecycleRegistry = lifecycleOwner.registry;
                // ON_PAUSE is sent only when no owner is resumed, and ON_STOP only when none is
                // started and a pause has been sent, now or earlier; for example, resumed 0 and
                // started 1 sends ON_PAUSE alone.
                if (lifecycleOwner.resumedCounter == 0) {
                    lifecycleOwner.pauseSent = true;
                    lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
                }
                if (lifecycleOwner.startedCounter == 0 && lifecycleOwner.pauseSent) {
                    lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
                    lifecycleOwner.stopSent = true;
                    return;
                }
                return;
            }
            default: {
                audio.AudioSource audioSource = (audio.AudioSource) this.argument;
                // State 1 is moved on through setState(1) and the sending state is updated; state
                // 2 only logs a warning, and any other state does nothing.
                int state = States.ordinal(audioSource.state);
                if (state != 1) {
                    if (state == 2) {
                        logging.Logger.warn("AudioSource", "AudioSource is released. Calling stop() is a no-op.");
                        return;
                    }
                    return;
                } else {
                    audioSource.setState(1);
                    audioSource.updateSendingState();
                    return;
                }
            }
        }
    }

    /**
     * The extra value is the operation that type 11 applies.
     */
    public EmojiTaskRunnable(int type, Object argument, Object extra) {
        this.type = type;
        this.argument = argument;
        this.extra = extra;
    }
}
