/*
 * Tests a mix of EmojiTaskRunnable and EmojiTaskDispatch cases on lifecycle, audio, video,
 * messaging, registry, analyzer, processing and transition objects. Most tests set fields directly
 * to place an object in a given state, run one case, then check changed fields or Robolectric's
 * log. The hand-off test records every callback in one list, so order and arguments are checked
 * together.
 */
package app.emoji.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.os.Process;
import android.widget.FrameLayout;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

import audio.AudioSource;

import bridge.ResultBridge;

import camera2.ImageWriterListener;

import com.google.firebase.messaging.FirebaseMessaging;

import core.ImageProxy;
import core.NonBlockingAnalyzer;
import core.PendingTask;
import core.PipelineTask;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import messaging.AutoInitSubscriber;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import processing.GlRenderer;
import processing.SurfaceProcessor;
import processing.Snapshot;

import registry.Registry;
import registry.RegistryKey;
import registry.RegistrySession;

import scheduler.ScheduledTask;

import support.EventKey;

import transition.TransitionController;
import transition.TransitionState;
import transition.ViewTransition;

import video.EncoderPipeline;
import video.EncoderSession;
import video.Recorder;
import video.RetryTask;

import web.WebViewWarmup;

import work.WorkItem;

@RunWith(RobolectricTestRunner.class)
public class MiscTest {
    @Test
    public void processPausesThenStopsWhenNothingIsResumedOrStarted() {
        ProcessLifecycleOwner owner = new ProcessLifecycleOwner();
        // With one started activity, case 28 drops a resumed process to STARTED; with none and no
        // stop sent, it drops to CREATED and marks the stop sent.
        owner.registry.setCurrentState(Lifecycle.State.RESUMED);
        owner.startedCounter = 1;
        new EmojiTaskRunnable(28, owner).run();
        assertEquals(Lifecycle.State.STARTED, owner.getLifecycle().getCurrentState());

        owner.startedCounter = 0;
        owner.stopSent = false;
        new EmojiTaskRunnable(28, owner).run();
        assertEquals(Lifecycle.State.CREATED, owner.getLifecycle().getCurrentState());
        assertTrue(owner.stopSent);
    }

    @Test
    public void audioStopsOnlyWhenStarted() {
        AudioSource source = new AudioSource();
        // From state 2 case 99 moves to 1 and stops sending; a second run from state 1 leaves
        // sending set, and state 3 is kept with a no-op message logged.
        source.state = 2;
        source.sending = true;
        new EmojiTaskRunnable(99, source).run();
        assertEquals(1, source.state);
        assertFalse(source.sending);
        source.sending = true;
        new EmojiTaskRunnable(99, source).run();
        assertTrue(source.sending);

        source.state = 3;
        new EmojiTaskRunnable(99, source).run();
        assertEquals(3, source.state);
        assertEquals("AudioSource is released. Calling stop() is a no-op.", ShadowLog.getLogsForTag("AudioSource").get(0).msg);
    }

    @Test
    public void videoSetupIsRetriedOnceTheEncoderIsReady() {
        EncoderSession session = new EncoderSession(Runnable::run);
        Recorder recorder = new Recorder(session, "request", "config");
        recorder.retryCount = 2;
        // Setup waits for the session's ready future: it happens once ready is set, never for the
        // cancelled recorder, and the log reports retry count 2 as #2.
        new EmojiTaskRunnable(25, new RetryTask(recorder)).run();
        assertFalse(recorder.videoSetUp);
        Recorder cancelled = new Recorder(session, "request", "config");
        cancelled.cancelled = true;
        new EmojiTaskRunnable(25, new RetryTask(cancelled)).run();
        session.ready.set(null);
        assertTrue(recorder.videoSetUp);
        assertFalse(cancelled.videoSetUp);
        assertEquals("Retry setupVideo #2", ShadowLog.getLogsForTag("Recorder").get(0).msg);
    }

    @Test
    public void tokenSyncStartsOnlyWithAutoInitEnabled() {
        FirebaseMessaging messaging = new FirebaseMessaging();
        // Case 22 starts a token sync only for the subscriber with auto-init enabled, so two runs
        // give one sync.
        for (boolean enabled : new boolean[] {true, false}) {
            EventKey key = new EventKey(new AutoInitSubscriber(messaging, enabled));
            new EmojiTaskRunnable(22, new AbstractMap.SimpleEntry<>(key, null)).run();
        }
        assertEquals(1, messaging.syncs);
    }

    /**
     * Logs "prepare" so the log shows preparation ahead of any refreshed entry.
     */
    private static RegistrySession session(Registry registry, Set<RegistryKey> keys, ArrayList<Object> log) {
        return new RegistrySession(registry, keys) {
            @Override
            public void prepare() {
                log.add("prepare");
            }
        };
    }

    @Test
    public void sessionRefreshesSelectedEntriesOrAll() {
        ArrayList<Object> log = new ArrayList<>();
        Registry registry = new Registry();
        RegistryKey first = new RegistryKey();
        registry.entries.put(first, () -> log.add("first"));
        registry.entries.put(new RegistryKey(), () -> log.add("second"));
        // A key set refreshes only entries in both the registry and the set, after prepare; the
        // unknown key is skipped. A null set refreshes every entry in no fixed order, hence the
        // set comparison of the last two log entries.
        new EmojiTaskRunnable(23, session(registry, new HashSet<>(Arrays.asList(first, new RegistryKey())), log)).run();
        assertEquals(Arrays.asList("prepare", "first"), log);
        new EmojiTaskRunnable(23, session(registry, null, log)).run();
        assertEquals(5, log.size());
        assertEquals(new HashSet<>(Arrays.asList("first", "second")), new HashSet<>(log.subList(3, 5)));
    }

    @Test
    public void analyzerTakesTheCachedImageOnce() {
        ArrayList<ImageProxy> analyzed = new ArrayList<>();
        NonBlockingAnalyzer analyzer = new NonBlockingAnalyzer() {
            @Override
            public void analyze(ImageProxy image) {
                analyzed.add(image);
            }
        };
        ImageProxy image = () -> {
        };
        // Posted and cached images are the same, so the first run of case 2 analyzes it once and
        // clears the posted slot, and the second run analyzes nothing.
        analyzer.postedImage = image;
        analyzer.cachedImage = image;
        new EmojiTaskRunnable(2, analyzer).run();
        new EmojiTaskRunnable(2, analyzer).run();
        assertEquals(Arrays.asList(image), analyzed);
        assertNull(analyzer.postedImage);
    }

    @Test
    public void handOffsReachWhatTheCallerGave() {
        ArrayList<Object> calls = new ArrayList<>();
        // Each case forwards to what it was given; the expected list pins order and values,
        // including null from the image writer listener and the thread priority seen inside
        // runnable case 10.
        new EmojiTaskDispatch(0, new CallbackRelay(calls::add), "relayed").run();
        new EmojiTaskDispatch(26, (ImageWriterListener) calls::add, null).run();
        new EmojiTaskRunnable(0, (ScheduledTask) () -> calls.add("scheduled")).run();
        new EmojiTaskRunnable(3, (PipelineTask) () -> calls.add("reset")).run();
        new EmojiTaskRunnable(16, (PendingTask) () -> calls.add("pending")).run();
        new EmojiTaskRunnable(21, new WorkItem(Runnable::run, () -> calls.add("work"))).run();
        new EmojiTaskRunnable(24, new WebViewWarmup(new WebViewWarmup.Provider(() -> calls.add("fonts")))).run();
        new EmojiTaskRunnable(26, (EncoderPipeline) () -> calls.add("restart")).run();
        // The supplier returns a fresh list; case 13 sends that snapshot and case 25 sends the
        // list passed in.
        ResultBridge bridge = new ResultBridge(calls::add, () -> new ArrayList<>(Arrays.asList("snapshot")));
        new EmojiTaskRunnable(13, bridge).run();
        new EmojiTaskDispatch(25, bridge, new ArrayList<>(Arrays.asList("fed"))).run();
        new EmojiTaskRunnable(10, (Runnable) () -> calls.add(Process.getThreadPriority(Process.myTid()))).run();
        FrameLayout container = new FrameLayout(RuntimeEnvironment.getApplication());
        new EmojiTaskDispatch(24, container, new ViewTransition(() -> calls.add("effect"))).run();
        new EmojiTaskRunnable(11, new TransitionController(), (Runnable) () -> calls.add("operation")).run();
        assertEquals(Arrays.asList("relayed", null, "scheduled", "reset", "pending", "work", "fonts", "restart",
                Arrays.asList("snapshot"), Arrays.asList("fed"), -16, "effect", "operation"), calls);

        SurfaceProcessor processor = new SurfaceProcessor(null, new GlRenderer(null, 0));
        Snapshot snapshot = new Snapshot();
        // Case 27 queues the snapshot on the processor, and runnable case 27 on the renderer
        // completes its release completer.
        new EmojiTaskDispatch(27, processor, snapshot).run();
        assertEquals(Arrays.asList(snapshot), processor.pendingSnapshots);
        new EmojiTaskRunnable(27, processor.renderer).run();
        assertTrue(processor.renderer.releaseCompleter.future.isDone());

        TransitionState state = new TransitionState();
        new EmojiTaskRunnable(12, state).run();
        state.listeners.add("listener");
        // An empty listener list runs fine, while a String entry makes case 12 throw
        // ClassCastException.
        assertThrows(ClassCastException.class, () -> new EmojiTaskRunnable(12, state).run());
    }
}
