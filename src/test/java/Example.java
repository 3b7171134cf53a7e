/*
 * Runs under Robolectric and prints each outcome to standard output. It attaches a printing sink
 * to a player's event stream and runs player tasks, then sends a success and an error through a
 * ResultPoster. Last, it sets default event parameters through a ServiceBinder and reads the
 * stored row back from the measurement database.
 */
import analytics.AppInfo;
import analytics.MeasurementHost;
import analytics.MeasurementService;
import analytics.ServiceBinder;
import android.database.Cursor;
import android.os.Bundle;
import app.bridge.AudioEventTask;
import app.bridge.ErrorEventTask;
import channels.ResultPoster;
import io.flutter.plugin.common.EventChannel;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import playback.AudioPlayer;
import results.ResultCallback;

/** The example: does the host's part, runs a few tasks and prints what comes back. */
@RunWith(RobolectricTestRunner.class)
public class Example {
    @Test
    public void run() throws Exception {
        AudioPlayer player = new AudioPlayer("demo");
        // onListen stores this sink in the player's EventStream; until then, send drops every
        // event.
        player.events.channel.handler.onListen(null, new EventChannel.EventSink() {
            public void success(Object event) { System.out.println("player event: " + event); }
            public void error(String code, String message, Object details) { System.out.println("player error: " + code + ", " + message + ", " + details); }
            public void endOfStream() { System.out.println("player stream ended"); }
        });
        new AudioEventTask(player, 0).run();
        new AudioEventTask(player, 1).run();
        new ErrorEventTask(player, "E1", "cannot play", "demo.mp3", 0).run();

        ResultPoster poster = new ResultPoster(new ResultCallback() {
            public void success(Object result) { System.out.println("method result: " + result); }
            public void error(String code, String message, Object details) { System.out.println("method error: " + code + ", " + message); }
        });
        poster.success("hello");
        poster.error("E2", "not found", null);
        // ResultPoster only posts to the main looper, so neither callback prints until this runs
        // the queued tasks, success first and then error.
        ShadowLooper.idleMainLooper();

        // Building the host starts its worker thread.
        MeasurementService service = new MeasurementService(new MeasurementHost(RuntimeEnvironment.getApplication()));
        Bundle params = new Bundle();
        params.putInt("level", 3);
        params.putString("mode", "easy");
        // ensureStarted opens the database and creates its table, and the save is queued on the
        // worker; this returns before the save runs.
        new ServiceBinder(service).setDefaultEventParameters(params, new AppInfo("com.example", "1:example"));
        CountDownLatch saved = new CountDownLatch(1);
        // The worker runs tasks in the order they were posted, so once this latch drops, the save
        // queued above has finished; the wait gives up after ten seconds.
        service.host.scheduler.post(saved::countDown);
        saved.await(10, TimeUnit.SECONDS);
        // app_id is the primary key, so at most one row matches. length() of a BLOB gives its size
        // in bytes, and with no row the loop prints nothing.
        try (Cursor row = service.dataStore.getDatabase().rawQuery(
                "SELECT app_id, length(parameters) FROM default_event_params WHERE app_id = ?", new String[] {"com.example"})) {
            while (row.moveToNext()) {
                System.out.println("default event parameters saved for " + row.getString(0) + ": " + row.getInt(1) + " bytes");
            }
        }
    }
}
