/*
 * Tests camera-related cases of EmojiTaskDispatch and EmojiTaskRunnable, each built from a numeric
 * case and one or two targets and run directly on the test thread. The cases cover shutting down a
 * camera runtime, reading and forwarding LiveData values, adding sources to a mediator, moving a
 * camera controller between states, and handing objects to observers, releasables, surface
 * providers and result callbacks. Each test builds its own objects, so no state carries between
 * tests.
 */
package app.emoji.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.os.HandlerThread;

import androidx.lifecycle.LiveData;

import binding.LiveDataBinding;

import camera2.CameraController;
import camera2.CameraStateCallback;

import common.MediatorData;

import core.CameraExecutor;
import core.CameraObserver;
import core.CameraRuntime;
import core.Releasable;
import core.SurfaceProvider;
import core.SurfaceRequest;

import futures.Completer;

import impl.ActiveObserver;
import impl.CameraState;
import impl.ObservedValue;
import impl.ObserverRegistry;
import impl.ResultCallback;
import impl.ValueObservation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import observers.StateObserver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import scheduler.CameraRunnable;

@RunWith(RobolectricTestRunner.class)
public class CameraTest {
    @Test
    public void shutdownStopsTheExecutorAndThreadAndCompletes() throws Exception {
        HandlerThread thread = new HandlerThread("camera");
        thread.start();
        ExecutorService service = Executors.newSingleThreadExecutor();
        Completer completer = new Completer();
        // Case 2 on a runtime must quit the handler thread, shut down the executor service and
        // complete the completer; the join waits up to five seconds for the thread to end.
        new EmojiTaskDispatch(2, new CameraRuntime(thread, new CameraExecutor(service)), completer).run();
        thread.join(5000);
        assertFalse(thread.isAlive());
        assertTrue(service.isShutdown());
        assertTrue(completer.future.isDone());

        Completer withoutThread = new Completer();
        // A runtime with neither thread nor executor must still complete without throwing.
        new EmojiTaskDispatch(2, new CameraRuntime(null, null), withoutThread).run();
        assertTrue(withoutThread.future.isDone());
    }

    @Test
    public void liveDataValuesReachActiveObservers() throws Exception {
        LiveData liveData = new LiveData();
        LiveDataBinding binding = new LiveDataBinding(liveData);
        Completer empty = new Completer();
        // Before any value is set, reading through the binding fails the future, and the
        // ExecutionException's cause carries the uninitialized-observable message.
        new EmojiTaskDispatch(19, binding, empty).run();
        ExecutionException error = assertThrows(ExecutionException.class, () -> empty.future.get());
        assertEquals("Observable has not yet been initialized with a value.", error.getCause().getMessage());

        ArrayList<CameraState> updates = new ArrayList<>();
        // Runnable::run makes the observer deliver inline, so updates are in the list before the
        // next assertion.
        ActiveObserver observer = new ActiveObserver(updates::add, Runnable::run);
        liveData.observeForever(observer);
        CameraState state = new CameraState();
        // The state is wrapped in ObservedValue, yet case 19 yields the wrapped state itself,
        // hence assertSame rather than a check on the wrapper.
        liveData.setValue(new ObservedValue(state));
        Completer current = new Completer();
        new EmojiTaskDispatch(19, binding, current).run();
        assertSame(state, current.future.get());
        assertEquals(Arrays.asList(state), updates);

        // With the observer inactive, case 20 must not deliver, and case 18 detaches it from the
        // LiveData, so activeCount is zero and the later setValue leaves updates at one entry.
        observer.active.set(false);
        new EmojiTaskDispatch(20, observer, new ObservedValue(new CameraState())).run();
        new EmojiTaskDispatch(18, binding, observer).run();
        assertEquals(0, liveData.activeCount);
        liveData.setValue(new ObservedValue(new CameraState()));
        assertEquals(1, updates.size());
    }

    @Test
    public void mediatorTakesEachSourceOnce() {
        MediatorData mediator = new MediatorData();
        ArrayList<Object> seen = new ArrayList<>();
        mediator.observeForever(seen::add);
        LiveData source = new LiveData();
        // Because the mediator already has an observer, the added source is watched at once and
        // its value reaches both the mediator and that observer.
        new EmojiTaskDispatch(21, mediator, source).run();
        source.setValue("a");
        assertEquals("a", mediator.getValue());
        assertEquals(Arrays.asList("a"), seen);
        assertSame(source, mediator.sources.end.key);

        // A repeated source is rejected without growing the source map, and a null source fails
        // with a NullPointerException.
        IllegalArgumentException again = assertThrows(IllegalArgumentException.class, () -> new EmojiTaskDispatch(21, mediator, source).run());
        assertEquals("This source was already added with the different observer", again.getMessage());
        assertEquals(1, mediator.sources.size);
        NullPointerException none = assertThrows(NullPointerException.class, () -> new EmojiTaskDispatch(21, mediator, null).run());
        assertEquals("source cannot be null", none.getMessage());

        // A mediator with no observers still records the source but takes none of its values, so
        // its value stays null after the source changes.
        MediatorData unobserved = new MediatorData();
        new EmojiTaskDispatch(21, unobserved, source).run();
        assertEquals(1, unobserved.sources.size);
        source.setValue("b");
        assertNull(unobserved.getValue());
    }

    @Test
    public void cameraClosesAndReopensOnlyFromTheirStates() {
        CameraController camera = new CameraController();
        // After case 7 on the state callback and case 8 on the camera runnable, states 4 and 5 end
        // at 0 while state 10 ends at 1.
        for (int state : new int[] {4, 5, 10}) {
            camera.state = state;
            new EmojiTaskRunnable(7, new CameraStateCallback(camera)).run();
            new EmojiTaskRunnable(8, new CameraRunnable(camera)).run();
            assertEquals(state == 10 ? 1 : 0, camera.state);
        }
    }

    @Test
    public void handOffsReachWhatTheCallerGave() {
        ArrayList<Object> calls = new ArrayList<>();
        ObserverRegistry registry = new ObserverRegistry();
        StateObserver stateObserver = calls::add;
        CameraObserver cameraObserver = new CameraObserver() {
        };
        // Cases 1 and 4 register the two observers in the registry in call order.
        new EmojiTaskDispatch(1, stateObserver, registry).run();
        new EmojiTaskDispatch(4, cameraObserver, registry).run();
        assertEquals(Arrays.asList(stateObserver, cameraObserver), registry.observers);

        // Case 3 calls the first releasable and then the second when one is given; with null only
        // the first runs, giving "first", "second", "first".
        Releasable first = () -> calls.add("first");
        new EmojiTaskDispatch(3, first, (Releasable) () -> calls.add("second")).run();
        new EmojiTaskDispatch(3, first, null).run();
        SurfaceRequest request = new SurfaceRequest(null);
        new EmojiTaskDispatch(5, (SurfaceProvider) calls::add, request).run();
        CameraState state = new CameraState();
        // Case 16 passes the observed state itself to onSuccess, not its ObservedValue wrapper.
        new EmojiTaskDispatch(16, new ValueObservation(new ObservedValue(state)), new ResultCallback() {
            @Override
            public void onSuccess(Object value) {
                calls.add(value);
            }

            @Override
            public void onFailure(Throwable error) {
                calls.add(error);
            }
        }).run();
        // The expected list fixes the order, so each hand-off must happen inside run() itself.
        assertEquals(Arrays.asList("first", "second", "first", request, state), calls);
    }
}
