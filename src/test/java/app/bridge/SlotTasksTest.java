/*
 * Tests tasks of several kinds. One group moves a task queue's slot between idle and active.
 * Others end a fragment view transition and its effect, and choose which fragment supplies an
 * enter transition callback. The remaining ones route the back key to a dispatcher and hand fonts,
 * errors and JSON to their receivers. Each task is built with a type number and run directly, and
 * the test checks the side effects it leaves.
 */
package app.bridge;

import static org.junit.Assert.*;

import activity.BackDispatcher;
import android.app.SharedElementCallback;
import android.graphics.Typeface;
import android.view.*;
import android.widget.FrameLayout;
import androidx.fragment.app.*;
import fonts.FontCallback;
import holders.*;
import id.flutter.flutter_background_service.BackgroundService;
import io.flutter.plugin.common.EventChannel;
import java.util.*;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import tasks.*;

@RunWith(RobolectricTestRunner.class)
public class SlotTasksTest {
    @Test
    public void freedSlotStartsNextEntry() {
        var log = new ArrayList<>();
        var queue = new TaskQueue();
        // The slot's callback logs "changed". Each entry logs slot.current when it runs, so the
        // log shows when the slot is reassigned.
        var slot = new TaskSlot(() -> log.add("changed"));
        queue.idle.add(slot);
        var done = new TaskState();
        var a = new TaskEntry(() -> log.add(slot.current), new Holder(new TaskState()), "a");
        queue.add(a);
        queue.add(new TaskEntry(() -> log.add(slot.current), new Holder(done), "b"));
        // Expected log: the current entry reads as null, then "changed", then a, then "changed".
        // Afterwards only "b" is still keyed in the queue.
        new DispatchTask(queue, 5, slot).run();
        assertEquals(Arrays.asList(null, "changed", a, "changed"), log);
        assertEquals(Set.of("b"), queue.byKey.keySet());
        // Once b's state is finished, a second run leaves "b" keyed but returns the slot to idle
        // with nothing active.
        done.finish();
        new DispatchTask(queue, 5, slot).run();
        assertEquals(Set.of("b"), queue.byKey.keySet());
        assertTrue(queue.idle.contains(slot) && queue.active.isEmpty());
    }

    @Test
    public void endsTransition() {
        var box = new FrameLayout(RuntimeEnvironment.getApplication());
        var view = new View(box.getContext());
        box.addView(view);
        // Removing a view during a started transition keeps it as a disappearing child with its
        // parent set. The task must end the transition for getParent to become null.
        box.startViewTransition(view);
        box.removeView(view);
        var owner = new EffectOwner();
        // The e_2 constructor adds itself to owner.running, so an empty set proves the task marked
        // the effect complete.
        new CallbackTask(box, view, new e_2(new EffectOperation(owner)), 3).run();
        assertNull(view.getParent());
        assertTrue(owner.running.isEmpty());
    }

    @Test
    public void asksFragment() {
        var asked = new ArrayList<>();
        class Probe extends Fragment {
            public SharedElementCallback getEnterTransitionCallback() {
                asked.add(this);
                return null;
            }
        }
        var in = new D0_2(new Probe());
        var out = new D0_2(new Probe());
        // With the flag true, the callback is taken from out's fragment; with false, from in's.
        // The order in asked is therefore out.c, then in.c.
        new CallbackTask(in, out, new n_2(true), 4).run();
        new CallbackTask(in, out, new n_2(false), 4).run();
        assertEquals(List.of(out.c, in.c), asked);
    }

    @Test
    public void backPress() {
        // Enables OnBackInvokedCallback handling, so the injected back key goes through the
        // registered dispatcher and counts exactly once.
        ShadowApplication.setEnableOnBackInvokedCallback(true);
        var activity = Robolectric.buildActivity(M.class).setup().windowFocusChanged(true).get();
        int[] backs = {0};
        new DispatchTask(activity, 7, new BackDispatcher(() -> backs[0]++)).run();
        activity.getWindow().injectInputEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        ShadowLooper.idleMainLooper();
        assertEquals(1, backs[0]);
    }

    @Test
    public void handsFontDataAndError() {
        var got = new ArrayList<>();
        // Type 12 passes the typeface to the font callback. Type 9 reports the exception to the
        // sink as "simple class name:message".
        new DispatchTask((FontCallback) got::add, 12, Typeface.MONOSPACE).run();
        new DispatchTask(new EventChannel.EventSink() {
            public void success(Object e) {}
            public void error(String code, String message, Object details) {
                got.add(code + ":" + message);
            }
            public void endOfStream() {}
        }, 9, new IllegalStateException("closed")).run();
        assertEquals(List.of(Typeface.MONOSPACE, "IllegalStateException:closed"), got);
        var service = Robolectric.buildService(BackgroundService.class).create().get();
        var data = new JSONObject(Map.of("n", 1));
        // Type 8 is expected to deliver the JSON object to the service's received list.
        new DispatchTask(service, 8, data).run();
        assertEquals(List.of(data), service.received);
    }
}
