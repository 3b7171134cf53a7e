/*
 * Tests tasks that send results back to Flutter. These include a poster that defers callbacks to
 * the main looper, a list reply, Firebase core app registration and lookup, and messaging topic
 * tasks. Every test writes into one shared Rec recorder. Each test checks the whole ordered
 * sequence of successes and "code|message|details" errors.
 */
package app.bridge;

import static org.junit.Assert.*;

import channels.ResultPoster;
import com.google.firebase.FirebaseApp;
import io.flutter.plugins.firebase.core.FlutterFirebaseCorePlugin;
import io.flutter.plugins.firebase.core.GeneratedAndroidFirebaseCore.PigeonFirebaseOptions;
import io.flutter.plugins.firebase.messaging.FlutterFirebaseMessagingPlugin;
import java.util.ArrayList;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import replies.ListReply;

@RunWith(RobolectricTestRunner.class)
public class ResultTasksTest {
    final AudioTasksTest.Rec r = new AudioTasksTest.Rec();
    final PigeonFirebaseOptions o = new PigeonFirebaseOptions("k", "i");

    @Test
    public void poster() {
        var poster = new ResultPoster(r);
        poster.success("v");
        poster.error("c", "m", 7);
        // Neither call reaches the callback until the main looper runs, and both then arrive in
        // posting order.
        assertTrue(r.isEmpty());
        ShadowLooper.idleMainLooper();
        assertEquals("[v, c|m|7]", r.toString());
    }

    @Test
    public void listReply() {
        var list = new ArrayList<>();
        new DispatchTask(new ListReply(r), 6, list).run();
        // assertSame: the reply hands over the very list passed in, not a copy.
        assertSame(list, r.get(0));
    }

    @Test
    public void apps() {
        var core = new FlutterFirebaseCorePlugin();
        // Registering "one" twice is expected to succeed once, then fail with "core|one
        // taken|null".
        new ErrorEventTask(core, o, "one", r).run();
        new ErrorEventTask(core, o, "one", r).run();
        // Type 5 reports an app already initialized as "two" with its name and options map.
        new CallbackTask(core, FirebaseApp.initializeApp(o, "two"), r, 5).run();
        // The first call succeeds with null, and the second finds "two" unknown, so the first
        // leaves no app by that name.
        new DispatchTask("two", r).run();
        new DispatchTask("two", r).run();
        assertEquals("[{name=one, options={apiKey=k, appId=i}}, core|one taken|null,"
                + " {name=two, options={apiKey=k, appId=i}}, null, core|two unknown|null]", r.toString());
    }

    @Test
    public void topics() {
        var m = new FlutterFirebaseMessagingPlugin();
        // A topic of "news" succeeds with null, while an empty map fails with "messaging|no
        // topic|null".
        new CallbackTask(m, Map.of("topic", "news"), r, 6).run();
        new CallbackTask(m, Map.of(), r, 6).run();
        // Type 11 reports the subscribed topics under the firebase_messaging key.
        new DispatchTask(FirebaseApp.initializeApp(o, "three"), 11, r).run();
        assertEquals("[null, messaging|no topic|null, {firebase_messaging={topics=[news]}}]", r.toString());
    }
}
