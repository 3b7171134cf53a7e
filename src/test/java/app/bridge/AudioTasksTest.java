/*
 * Tests, under Robolectric, the tasks that carry audio player events, log lines, errors and
 * disposal to Flutter event sinks, and AudioContext copying. Each test that uses sinks first calls
 * listen() to attach two recorders: g for the plugin-wide stream and s for player "a". It then
 * calls run() on task objects directly on the test thread. The test checks results by comparing
 * each recorder's toString with the expected sequence of entries.
 */
package app.bridge;

import static android.media.AudioAttributes.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.*;
import static org.robolectric.shadows.ShadowMediaPlayer.*;

import io.flutter.plugin.common.EventChannel;
import java.util.ArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.util.DataSource;
import playback.AudioPlayer;
import results.ResultCallback;

@RunWith(RobolectricTestRunner.class)
public class AudioTasksTest {
    /** Records what reaches the host. */
    static final class Rec extends ArrayList<Object> implements EventChannel.EventSink, ResultCallback {
        public void success(Object o) { add(o); }
        public void error(String c, String m, Object d) { add(c + "|" + m + "|" + d); }
        public void endOfStream() { add("end"); }
    }

    final AudioPlugin plugin = new AudioPlugin();
    final AudioPlayer p = new AudioPlayer("a");
    final Rec g = new Rec(), s = new Rec();

    /**
     * Calls each stream handler's onListen directly, as a Flutter subscription would, so the tasks
     * have a sink to write to.
     */
    void listen() {
        plugin.globalEvents.channel.handler.onListen(null, g);
        p.events.channel.handler.onListen(null, s);
    }

    @Test
    public void events() throws Exception {
        listen();
        // Runs type 2 before any media is prepared, so the expected list starts with onDuration 0
        // and has no position entry.
        new AudioEventTask(p, 2).run();
        // ShadowMediaPlayer takes its media facts from this registration: a 5000 ms duration and
        // no preparation delay.
        addMediaInfo(DataSource.toDataSource("/a"), new MediaInfo(5000, 0));
        var m = p.engine.media;
        m.setDataSource("/a");
        m.prepare();
        m.seekTo(1200);
        // Once prepared, type 2 reports the position as well: onCurrentPosition 1200 followed by
        // onDuration 5000.
        p.prepared = true;
        ShadowLooper.idleMainLooper();
        // Types 0, 1 and 2 yield onComplete, onSeekComplete, then the position and duration pair,
        // in that order.
        for (int t = 0; t < 3; t++) {
            new AudioEventTask(p, t).run();
        }
        assertEquals("[{event=audio.onDuration, value=0}, {event=audio.onComplete}, {event=audio.onSeekComplete},"
                + " {event=audio.onCurrentPosition, value=1200}, {event=audio.onDuration, value=5000}]", s.toString());
    }

    @Test
    public void logs() {
        listen();
        new DispatchTask(plugin, 0, "hi").run();
        new DispatchTask(p, 1, "yo").run();
        // The plugin-level log reaches g and the player-level log reaches s, both as audio.onLog.
        assertEquals("[{event=audio.onLog, value=hi}][{event=audio.onLog, value=yo}]", g + "" + s);
    }

    @Test
    public void errors() {
        listen();
        new ErrorEventTask(p, "c", "m", "d", 0).run();
        new CallbackTask(plugin, "g", "n").run();
        // After onCancel on both streams, the repeated error and callback tasks add nothing, so
        // each recorder holds one entry.
        p.events.onCancel(null);
        plugin.globalEvents.onCancel(null);
        new ErrorEventTask(p, "c", "m", "d", 0).run();
        new CallbackTask(plugin, "g", "n").run();
        assertEquals("[g|n|null][c|m|d]", g + "" + s);
    }

    @Test
    public void dispose() {
        // Kept before disposal, because the expected state leaves p.engine null.
        var media = p.engine.media;
        plugin.players.put("a", p);
        listen();
        // Type 0 for key "a" is expected to do several things: end the player stream, put its
        // MediaPlayer in END, drop the engine and prepared flag, clear the sink and handler, and
        // remove "a" from plugin.players.
        new CallbackTask(p, plugin, "a", 0).run();
        assertTrue(s.toString().equals("[end]") && shadowOf(media).getState() == State.END && p.engine == null && !p.prepared && p.events.sink == null && p.events.channel.handler == null && plugin.players.isEmpty());
    }

    @Test
    public void audioContext() {
        // The copy must equal the original and hash alike, and toAudioAttributes must carry usage
        // and content type over.
        AudioContext c = new AudioContext(true, false, CONTENT_TYPE_MUSIC, USAGE_ALARM, 1, 2), d = AudioContext.copy(c);
        var a = c.toAudioAttributes();
        assertTrue(c.equals(d) && c.hashCode() == d.hashCode() && a.getUsage() == USAGE_ALARM && a.getContentType() == CONTENT_TYPE_MUSIC);
    }
}
