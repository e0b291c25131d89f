/*
 * A single Runnable that holds a numeric type code, a target and an argument, and on run() casts
 * the pair to the types that code expects and performs one small deferred action. The actions
 * include delivering callbacks, registering observers, shutting down a camera executor, releasing
 * resources, finishing scheduled jobs, forwarding capture results, completing futures, wiring
 * LiveData sources and setting up surface processing. Cases 9 and 11 build a new instance of type
 * 14 or 13 and run it on the picture request's executor, so the final result reaches that executor
 * rather than the main thread. The instance holds no mutable state of its own; all locking is done
 * on the objects it is given.
 */
package app.emoji.task;

import observers.StateObserver;

import core.CameraExecutor;
import core.CameraObserver;
import core.CameraRuntime;
import core.ImageProxy;
import core.OutputResults;
import core.Releasable;
import core.SurfaceProvider;
import core.SurfaceRequest;

import tracking.UseTracker;

import jobs.JobScheduler;

import checks.NullChecks;

import capture.CaptureListener;
import capture.CaptureManager;
import capture.ResultTask;

import impl.ActiveObserver;
import impl.DeferrableSurface;
import impl.ObservedValue;
import impl.ObserverRegistry;
import impl.ResultCallback;
import impl.TrackedUse;
import impl.ValueObservation;

import common.MediatorObserver;

import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.media.ImageWriter;
import android.util.Size;
import android.view.Surface;
import android.view.ViewGroup;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import output.OutputTarget;

import plugin.ResultSender;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;

import futures.SafeFuture;

import camera2.ImageWriterListener;

/**
 * The meaning of target and argument depends entirely on type, so an instance built with a
 * mismatched pair fails with ClassCastException only when it runs.
 */
public final class EmojiTaskDispatch implements Runnable {
    /**
     * Selects the branch of run(); any value outside 0–28 falls through to the default branch,
     * which treats target as a SurfaceProcessor.
     */
    public final int type;

    public final Object target;
    public final Object argument;

    public EmojiTaskDispatch(int type, Object target, Object argument) {
        this.type = type;
        this.target = target;
        this.argument = argument;
    }

    // Moves the finished job to the idle set, drops its id mapping when its queue is inactive and dispatches again.
    private void completeJob() {
        JobScheduler jobScheduler = (JobScheduler) target;
        jobs.Job job = (jobs.Job) argument;
        // Every list and map update and every re-dispatch happens inside the scheduler's monitor,
        // so other threads locking on the scheduler never see the job in both sets or in neither.
        synchronized (jobScheduler) {
            // The copy is taken before the finished job joins the idle set, so the loop below
            // re-dispatches only jobs that were already idle and never dispatches this job a
            // second time.
            HashSet<jobs.Job> snapshot = new HashSet<>(jobScheduler.idle);
            jobScheduler.active.remove(job);
            jobScheduler.idle.add(job);
            jobs.JobTask task = job.task;
            binding.BoundTask boundTask;
            // The id mapping is dropped when the job has no task, the task has no owner, or the
            // owner's queue reports inactive; boundTask is assigned only after task passes its
            // null check, so the chain cannot throw.
            if (task == null || (boundTask = task.owner) == null || !((jobs.JobQueue) boundTask.target).isActive()) {
                jobs.JobTask currentTask = job.task;
                // A task with a null id leaves byId untouched, so remove(null) is never called.
                if ((currentTask != null ? currentTask.id() : null) != null) {
                    jobs.JobTask latestTask = job.task;
                    jobScheduler.byId.remove(latestTask != null ? latestTask.id() : null);
                }
            }
            jobScheduler.dispatch(job);
            for (jobs.Job other : snapshot) {
                jobScheduler.dispatch(other);
            }
        }
    }

    @Override
    public final void run() {
        switch (type) {
            case 0: {
                // Hands the argument, unchanged and possibly null, to the relay's callback.
                CallbackRelay relay = (CallbackRelay) target;
                relay.callback.deliver(argument);
                return;
            }
            case 1: {
                ((ObserverRegistry) argument).register((StateObserver) target);
                return;
            }
            case 2: {
                // The completer is set even when no handler thread exists, so whoever waits on it
                // is always released.
                CameraRuntime runtime = (CameraRuntime) target;
                futures.Completer completer = (futures.Completer) argument;
                if (runtime.handlerThread != null) {
                    if (runtime.executor instanceof CameraExecutor) {
                        CameraExecutor cameraExecutor = (CameraExecutor) runtime.executor;
                        // The service is shut down under the executor's lock and only once, and
                        // only when the runtime's executor is a CameraExecutor; the handler thread
                        // quits after that check.
                        synchronized (cameraExecutor.lock) {
                            if (!cameraExecutor.service.isShutdown()) {
                                cameraExecutor.service.shutdown();
                            }
                        }
                    }
                    runtime.handlerThread.quit();
                }
                completer.set(null);
                return;
            }
            case 3: {
                Releasable first = (Releasable) target;
                Releasable second = (Releasable) argument;
                // The target is always released; the argument is optional and skipped when null.
                first.release();
                if (second != null) {
                    second.release();
                    return;
                }
                return;
            }
            case 4: {
                ((ObserverRegistry) argument).register((CameraObserver) target);
                return;
            }
            case 5: {
                ((SurfaceProvider) target).onSurfaceRequested((SurfaceRequest) argument);
                return;
            }
            case 6: {
                jobs.Job job = (jobs.Job) target;
                jobs.JobTask task = (jobs.JobTask) argument;
                // job is checked before the action runs, so a null job fails without side effects.
                Objects.requireNonNull(job);
                // The task's action runs before the task is attached, and onStart runs last, so
                // onStart can rely on job.task being set.
                task.action.run();
                job.task = task;
                job.onStart.run();
                return;
            }
            case 7: {
                completeJob();
                break;
            }
            case 8: {
                // Captured-image path, main thread only; an aborted request closes the image here
                // because nothing else will consume it.
                capture.CaptureRequest request = ((CaptureListener) target).request;
                helpers.Helpers.checkMainThread();
                ImageProxy image = (ImageProxy) argument;
                if (request.aborted) {
                    image.close();
                    return;
                }
                // onImageCaptured must come first, so the request's completion future has to be
                // done already before the final result is accepted.
                common.Utils.checkState("onImageCaptured() must be called before onFinalResult()", request.completion.future.isDone());
                request.markComplete();
                capture.PictureRequest pictureRequest = request.pictureRequest;
                // Mode 0 of ResultTask receives the image on the picture request's own executor.
                pictureRequest.executor.execute(new ResultTask(pictureRequest, image, 0));
                return;
            }
            case 9: {
                capture.CaptureRequest request = ((CaptureListener) target).request;
                // Saved-file path, with the same abort and ordering checks as the captured-image
                // path; the handle is passed on to type 14.
                helpers.Helpers.checkMainThread();
                if (request.aborted) {
                    return;
                }
                common.Utils.checkState("onImageCaptured() must be called before onFinalResult()", request.completion.future.isDone());
                request.markComplete();
                capture.PictureRequest pictureRequest = request.pictureRequest;
                pictureRequest.executor.execute(new EmojiTaskDispatch(14, pictureRequest, (handles.Handle) argument));
                return;
            }
            case 10: {
                capture.CaptureRequest request = ((CaptureListener) target).request;
                // Bitmap path: unlike the other result paths it neither checks the completion
                // future nor marks the request complete, and it uses ResultTask mode 1.
                helpers.Helpers.checkMainThread();
                if (request.aborted) {
                    return;
                }
                capture.PictureRequest pictureRequest = request.pictureRequest;
                pictureRequest.executor.execute(new ResultTask(pictureRequest, (Bitmap) argument, 1));
                return;
            }
            case 11: {
                capture.CaptureRequest request = ((CaptureListener) target).request;
                // In-memory results path; it mirrors the saved-file path but forwards the
                // OutputResults through type 13.
                helpers.Helpers.checkMainThread();
                if (request.aborted) {
                    return;
                }
                common.Utils.checkState("onImageCaptured() must be called before onFinalResult()", request.completion.future.isDone());
                request.markComplete();
                OutputResults results = (OutputResults) argument;
                helpers.Helpers.checkMainThread();
                capture.PictureRequest pictureRequest = request.pictureRequest;
                pictureRequest.executor.execute(new EmojiTaskDispatch(13, pictureRequest, results));
                return;
            }
            case 12: {
                ((CaptureManager) target).requests.remove((capture.CaptureRequest) argument);
                return;
            }
            case 13: {
                // A picture request with no output target is rejected with the single-callback
                // message; otherwise the results are sent to the target's result channel.
                OutputTarget outputTarget = ((capture.PictureRequest) target).output;
                if (outputTarget == null) {
                    throw new IllegalStateException("One and only one callback is allowed.");
                }
                ResultSender.sendResults((OutputResults) argument, outputTarget.result);
                return;
            }
            case 14: {
                OutputTarget outputTarget = ((capture.PictureRequest) target).output;
                // The handle is only null-checked; what gets sent is the absolute path of the
                // output target's file.
                Objects.requireNonNull(outputTarget);
                Objects.requireNonNull((handles.Handle) argument);
                ResultSender.sendPath(outputTarget.file.getAbsolutePath(), outputTarget.result);
                return;
            }
            case 15: {
                UseTracker tracker = (UseTracker) target;
                TrackedUse use = (TrackedUse) argument;
                // Removal and the empty check run together under the tracker's lock; removing the
                // final use completes the completer and clears it along with outputs.
                synchronized (tracker.lock) {
                    tracker.uses.remove(use);
                    if (tracker.uses.isEmpty()) {
                        tracker.completer.set(null);
                        tracker.completer = null;
                        tracker.outputs = null;
                    }
                }
                return;
            }
            case 16: {
                ResultCallback callback = (ResultCallback) argument;
                ValueObservation observation = (ValueObservation) target;
                Objects.requireNonNull(observation);
                try {
                    // Keeps the checked exceptions of the original lookup declared.
                    if (false) {
                        throw (ExecutionException) null;
                    }
                    if (false) {
                        throw (InterruptedException) null;
                    }
                    // The source's current value is read at run time and passed to onSuccess.
                    callback.onSuccess(observation.source.value);
                } catch (ExecutionException error) {
                    callback.onFailure(error);
                    return;
                } catch (InterruptedException error) {
                    callback.onFailure(error);
                    return;
                }
                return;
            }
            case 17: {
                DeferrableSurface surface = (DeferrableSurface) target;
                String stackTrace = (String) argument;
                Objects.requireNonNull(surface);
                try {
                    // get() blocks the running thread until the surface's termination future
                    // settles.
                    surface.terminationFuture.get();
                    // On normal termination the shared total count is decremented and logged
                    // together with the current used count.
                    surface.logCounts(DeferrableSurface.totalCount.decrementAndGet(), "Surface terminated", DeferrableSurface.usedCount.get());
                    return;
                } catch (Exception error) {
                    // Any failure logs the stack trace string passed in as the argument, then
                    // rethrows with the closed flag and use count read under the surface's lock.
                    logging.Logger.error("DeferrableSurface", "Unexpected surface termination for " + surface + "\nStack Trace:\n" + stackTrace);
                    synchronized (surface.lock) {
                        throw new IllegalArgumentException(String.format("DeferrableSurface %s [closed: %b, use_count: %s] terminated with unexpected exception.", surface, surface.closed, surface.useCount), error);
                    }
                }
            }
            case 18: {
                ((binding.LiveDataBinding) target).liveData.removeObserver((ActiveObserver) argument);
                return;
            }
            case 19: {
                // The LiveData value is read when this runs; having no value yet fails the
                // completer instead of completing it with null.
                ObservedValue value = (ObservedValue) ((binding.LiveDataBinding) target).liveData.getValue();
                futures.Completer completer = (futures.Completer) argument;
                if (value == null) {
                    completer.setException(new IllegalStateException("Observable has not yet been initialized with a value."));
                    return;
                } else {
                    completer.set(value.value);
                    return;
                }
            }
            case 20: {
                ActiveObserver observer = (ActiveObserver) target;
                // The active flag is checked at run time, so updates queued before the observer
                // went inactive are dropped.
                if (observer.active.get()) {
                    ObservedValue value = (ObservedValue) argument;
                    observer.delegate.onUpdate(value.value);
                    return;
                }
                return;
            }
            case 21: {
                common.MediatorData mediator = (common.MediatorData) target;
                // A new adapter wrapping a MediatorObserver of kind 0 is built on every run and
                // compared by identity with any existing entry's observer.
                adapters.ObserverAdapter adapter = new adapters.ObserverAdapter(2, new MediatorObserver(0, mediator));
                Objects.requireNonNull(mediator);
                LiveData source = (LiveData) argument;
                // A null source skips all of the steps below and ends in the NullPointerException
                // at the bottom.
                if (source != null) {
                    MediatorLiveData.Source addedSource = new MediatorLiveData.Source(source, adapter);
                    collections.LinkedMap sources = mediator.sources;
                    collections.LinkedEntry existingEntry = sources.findEntry(source);
                    MediatorLiveData.Source existing = (MediatorLiveData.Source) (existingEntry != null ? existingEntry.value : null);
                    // A new source is appended at the tail of the linked map; in an empty map the
                    // entry becomes both start and end, and size grows by one.
                    if (existing == null) {
                        collections.LinkedEntry newEntry = new collections.LinkedEntry(source, addedSource);
                        sources.size++;
                        collections.LinkedEntry lastEntry = sources.end;
                        if (lastEntry == null) {
                            sources.start = newEntry;
                            sources.end = newEntry;
                        } else {
                            lastEntry.next = newEntry;
                            newEntry.previous = lastEntry;
                            sources.end = newEntry;
                        }
                    }
                    if (existing == null || existing.observer == adapter) {
                        // Only a newly added source is observed immediately, and only while the
                        // mediator has at least one active observer; otherwise nothing observes it
                        // yet.
                        if (existing == null && mediator.activeCount > 0) {
                            source.observeForever(addedSource);
                            return;
                        }
                        return;
                    }
                    // Reached only when the source is already present and its stored observer is a
                    // different object from the adapter built above.
                    throw new IllegalArgumentException("This source was already added with the different observer");
                }
                throw new NullPointerException("source cannot be null");
            }
            case 22: {
                EmojiTaskRunnable emojiTaskRunnable = (EmojiTaskRunnable) target;
                CountDownLatch countDownLatch = (CountDownLatch) argument;
                try {
                    emojiTaskRunnable.run();
                    return;
                } finally {
                    // The latch is counted down in finally, so a thread waiting on it is released
                    // even when the task throws.
                    countDownLatch.countDown();
                }
            }
            case 23: {
                ((futures.Completer) target).set(null);
                ((SafeFuture) argument).cancel(true);
                return;
            }
            case 24: {
                ViewGroup viewGroup = (ViewGroup) target;
                transition.ViewTransition viewTransition = (transition.ViewTransition) argument;
                // Both arguments are null-checked before any view work.
                NullChecks.checkNotNull(viewGroup, "$container");
                NullChecks.checkNotNull(viewTransition, "this$0");
                // The container's view transition ends before the transition's effect is applied.
                viewGroup.endViewTransition(null);
                viewTransition.effect.apply();
                return;
            }
            case 25: {
                ((bridge.ResultBridge) target).sink.accept((ArrayList) argument);
                return;
            }
            case 26: {
                ((ImageWriterListener) target).onImageReleased((ImageWriter) argument);
                return;
            }
            case 27: {
                ((processing.SurfaceProcessor) target).pendingSnapshots.add((processing.Snapshot) argument);
                return;
            }
            case 28: {
                processing.SurfaceProcessor processor = (processing.SurfaceProcessor) target;
                executors.HandlerExecutor handlerExecutor = processor.executor;
                processing.OutputSurface outputSurface = (processing.OutputSurface) argument;
                // The output surface is created on the processor's handler executor with an
                // OutputCallback of kind 1, registered with the renderer, then mapped so the
                // output can later be found by its OutputSurface.
                Surface surface = outputSurface.createSurface(handlerExecutor, new callbacks.OutputCallback(1, processor, outputSurface));
                processor.renderer.registerOutput(surface);
                processor.outputSurfaces.put(outputSurface, surface);
                return;
            }
            default: {
                processing.SurfaceProcessor processor = (processing.SurfaceProcessor) target;
                // The input count is raised before the GL checks, so it still grows if the
                // renderer is not initialized or this is not the GL thread.
                processor.inputCount++;
                processing.GlRenderer renderer = processor.renderer;
                gl.GlUtils.checkInitialized(renderer.initialized, true);
                gl.GlUtils.checkGlThread(renderer.glThread);
                // The texture stream is bound to the renderer's texture id; its buffers are sized
                // to the requested resolution, for example 1920x1080 gives a 1920x1080 default
                // buffer size.
                SurfaceTexture surfaceTexture = new SurfaceTexture(renderer.textureId);
                SurfaceRequest request = (SurfaceRequest) argument;
                Size size = request.resolution;
                surfaceTexture.setDefaultBufferSize(size.getWidth(), size.getHeight());
                Surface surface = new Surface(surfaceTexture);
                // A DeviceTask of kind 5 is set as the request's listener, and the surface is
                // provided with a release listener that holds the texture and surface, both on the
                // processor's executor.
                request.setListener(processor.executor, new device.DeviceTask(5, processor, request));
                request.provideSurface(surface, processor.executor, new processing.SurfaceReleaseListener(processor, request, surfaceTexture, surface));
                // The frame-available listener is attached last, on the processor's handler, after
                // the surface has been handed out.
                surfaceTexture.setOnFrameAvailableListener(processor, processor.handler);
                return;
            }
        }
    }
}
