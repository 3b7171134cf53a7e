/*
 * Tests measurement event handling through the service binder. It covers event editing (rename,
 * param copy, created events), HTTP requests on the worker scheduler, app instance id delivery and
 * storage under consent, default event params storage, and the upload job. handle() runs one event
 * through task type 4 and returns what the service logged for the package. drain() waits for work
 * already posted to a scheduler.
 */
package app.measurement;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.*;

import analytics.*;
import android.app.job.JobParameters;
import android.database.DatabaseUtils;
import android.os.Bundle;
import com.google.android.gms.internal.measurement.*;
import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.*;
import java.util.concurrent.*;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class EventEditingTest {
    private final AppInfo app = new AppInfo("com.app", "1:1");
    private final MeasurementService service = new MeasurementService(new MeasurementHost(RuntimeEnvironment.getApplication()));
    private final ServiceBinder binder = new ServiceBinder(service);

    /**
     * Clears the log first, so the returned list holds only what this one event produced.
     */
    private List<Event> handle(Event event) {
        service.events.clear();
        new EventTask(binder, event, app, 4).run();
        return service.events.get(app.packageName);
    }

    private Event event(String name, String key, String value) {
        Bundle b = new Bundle();
        b.putString(key, value);
        return new Event(name, new EventParams(b), "app", 1L);
    }

    /**
     * Posts a marker after earlier work and waits up to five seconds for it, so assertions see the
     * work before it.
     */
    private void drain(Scheduler s) throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        s.post(done::countDown);
        assertTrue(done.await(5, SECONDS));
    }

    @Test
    public void editsEvents() {
        // "_cmp" whose "_cis" is "referrer API" is logged as "_cmpx"; any other "_cis" value
        // leaves the event unchanged.
        assertEquals("_cmpx", handle(event("_cmp", "_cis", "referrer API")).get(0).name);
        Event plain = event("_cmp", "_cis", "other");
        assertEquals(List.of(plain), handle(plain));
        Y0_2 config = new Y0_2();
        // Copies "item" into "copy" on "buy": "pen" ends up under "copy".
        config.rules.add(new String[] {"buy", "copy", "item"});
        // A rule with a null param creates an event named "bonus" when "session_start" fires,
        // which the "_s" event below triggers.
        config.rules.add(new String[] {"session_start", null, "bonus"});
        config.rules.add(new String[] {"fail", "x", "missing"});
        service.configStore.eesConfigs.put(app.packageName, config);
        assertEquals("pen", handle(event("buy", "item", "pen")).get(0).params.bundle.getString("copy"));
        Event same = event("_s", "k", "v");
        List<Event> out = handle(same);
        // The original object is logged first, unchanged, with the created event after it.
        assertSame(same, out.get(0));
        assertEquals("bonus", out.get(1).name);
        // A rule whose source param is missing, and an event with no rule, both come back alone
        // and unchanged.
        for (Event e : List.of(plain, event("fail", "k", "v"))) {
            assertEquals(List.of(e), handle(e));
        }
    }

    @Test
    public void requestsOverHttp() throws Exception {
        // Port 0 lets the system pick a free port. The handler answers 200 with the two-byte body
        // "ok".
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", x -> {
            x.sendResponseHeaders(200, 2);
            x.getResponseBody().write("ok".getBytes());
            x.close();
        });
        server.start();
        Scheduler worker = service.host.scheduler;
        BlockingQueue<String> got = new LinkedBlockingQueue<>();
        // Formats each response as "code, whether an exception came, body text or null".
        ResponseCallback callback = (code, e, body) -> got.add(code + " " + (e != null) + " " + (body == null ? null : new String(body)));
        URL url = new URL("http://127.0.0.1:" + server.getAddress().getPort());
        EventTask get = new EventTask(new NetworkClient(service.host), "get", url, callback);
        worker.post(get);
        assertEquals("200 false ok", got.poll(5, SECONDS));
        server.stop(0);
        // The same task is posted again after the server stops, and is expected to report code 0,
        // an exception and a null body.
        worker.post(get);
        assertEquals("0 true null", got.poll(5, SECONDS));
    }

    @Test
    public void getsAppInstanceId() throws Exception {
        ServiceConnector c = new ServiceConnector(service.host, binder);
        String id = service.getAppInstanceId(app.packageName);
        List<String> got = new ArrayList<>();
        AtomicReference<String> ref = new AtomicReference<>();
        // Reads the three places the id is kept: the ref, the connector field and the stored
        // prefs.
        Supplier<List<String>> stored = () -> Arrays.asList(ref.get(), c.appInstanceId, c.prefs().appInstanceId.get());
        new EventTask(c, app, (Y_2) got::add, 7).run();
        // The thread starts while the test holds ref's lock, so a notify made under that lock
        // cannot come before wait begins.
        synchronized (ref) {
            new Thread(new EventTask(c, ref, app, 8)).start();
            ref.wait(5000);
        }
        assertEquals(List.of(id, id, id), stored.get());
        // With analytics storage denied, type 7 delivers null and type 8 clears all three stored
        // copies.
        c.prefs().denied.add(ConsentType.ANALYTICS_STORAGE);
        new EventTask(c, app, (Y_2) got::add, 7).run();
        new EventTask(c, ref, app, 8).run();
        assertEquals(Arrays.asList(null, null, null), stored.get());
        c.prefs().denied.clear();
        // With the client gone, type 7 delivers null and logs "Failed to get app instance id". got
        // is therefore [id, null, null].
        c.client = null;
        new EventTask(c, app, (Y_2) got::add, 7).run();
        assertEquals(Arrays.asList(id, null, null), got);
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.equals("Failed to get app instance id")));
    }

    @Test
    public void sendsDefaultParams() throws Exception {
        new EventTask(new ServiceConnector(service.host, binder), app, new Bundle(), 9).run();
        drain(service.host.scheduler);
        // Type 9 stores the params on the worker, leaving one row for the app.
        assertEquals(1, DatabaseUtils.queryNumEntries(service.dataStore.getDatabase(), "default_event_params", "app_id=?", new String[] {app.packageName}));
    }

    @Test
    public void finishesUploadJob() throws Exception {
        UploadJobService s = Robolectric.buildService(UploadJobService.class).create().get();
        s.onStartJob(new JobParameters(null, null, 1, null, null, null, 0, false, false, false, null, null, null));
        drain(s.host.scheduler);
        // The upload job is expected to finish without asking for a reschedule once the scheduler
        // has drained.
        assertTrue(Shadows.shadowOf(s).getIsJobFinished());
        assertFalse(Shadows.shadowOf(s).getIsRescheduleNeeded());
    }
}
