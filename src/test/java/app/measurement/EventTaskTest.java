/*
 * Tests the measurement EventTask types against a fresh service and binder for each test. Type 0
 * delivers a callable's result or null on a handler. Default event params are encoded and saved on
 * the worker scheduler. Other types set or clear conditional and user properties, and log events.
 * save() reads the stored params blob back by decoding the layout m1_2.c writes.
 */
package app.measurement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import analytics.AppInfo;
import analytics.ConditionalProperty;
import analytics.Event;
import analytics.EventParams;
import analytics.MeasurementHost;
import analytics.MeasurementService;
import analytics.ServiceBinder;
import analytics.UserProperty;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class EventTaskTest {
    private final AppInfo app = new AppInfo("com.app", "1:1");
    private MeasurementService service;
    private ServiceBinder binder;

    @Before
    public void setUp() {
        service = new MeasurementService(new MeasurementHost(RuntimeEnvironment.getApplication()));
        binder = new ServiceBinder(service);
    }

    @Test
    public void deliversResultOrNull() {
        List<Object> got = new ArrayList<>();
        Handler main = new Handler(Looper.getMainLooper());
        // Type 0 runs the callable and posts the outcome to the main handler. A thrown exception
        // is delivered as null, and nothing arrives before the looper idles.
        new EventTask(main, (Callable<Object>) () -> "done", (ResultListener) got::add, 0).run();
        new EventTask(main, (Callable<Object>) () -> { throw new IOException(); }, (ResultListener) got::add, 0).run();
        assertTrue(got.isEmpty());
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("done", null), got);
    }

    @Test
    public void savesDefaultParamsOnWorker() throws Exception {
        Bundle params = new Bundle();
        params.putInt("i", 7);
        params.putShort("s", (short) 2);
        params.putByte("b", (byte) 1);
        params.putFloat("f", 1.5f);
        params.putString("t", "x");
        params.putBoolean("no", true);
        // int, short and byte are stored as longs, and float is widened to the double 1.5. The
        // boolean "no" is dropped and logged as a null param.
        assertEquals(Map.of("i", 7L, "s", 2L, "b", 1L, "f", 1.5, "t", "x"), save(params));
        assertTrue(ShadowLog.getLogsForTag("Measurement").stream().anyMatch(l -> l.msg.equals("Param value can't be null: no")));
        // An empty bundle still writes one row, with a count of zero.
        assertEquals(Map.of(), save(new Bundle()));
        // Run directly on the test thread instead of through the scheduler, type 1 is expected to
        // throw IllegalStateException.
        assertThrows(IllegalStateException.class, () -> new EventTask(params, binder, app.packageName, 1).run());
    }

    private Map<String, Object> save(Bundle params) throws Exception {
        binder.setDefaultEventParameters(params, app);
        // Waits for a marker posted after the save, so the row exists before the query.
        CountDownLatch done = new CountDownLatch(1);
        service.host.scheduler.post(done::countDown);
        assertTrue(done.await(5, TimeUnit.SECONDS));
        try (Cursor c = service.dataStore.getDatabase().rawQuery(
                "SELECT parameters FROM default_event_params WHERE app_id = ?", new String[] {app.packageName})) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(c.getBlob(0)));
            // Skips the leading timestamp.
            in.readLong();
            Map<String, Object> m = new HashMap<>();
            // Reads the count, then for each param its name, a type byte and a value. 'l' is a
            // long, 'd' is a double, and anything else is read as a UTF string.
            for (int n = in.readInt(); n > 0; n--) {
                String key = in.readUTF();
                byte t = in.readByte();
                m.put(key, t == 'l' ? (Object) in.readLong() : t == 'd' ? (Object) in.readDouble() : in.readUTF());
            }
            return m;
        }
    }

    @Test
    public void setsAndClearsConditional() {
        // Type 2 stores the conditional property under its name; a null value removes the key.
        new EventTask(binder, new ConditionalProperty(new UserProperty("tier", "gold")), app, 2).run();
        assertEquals("gold", service.conditionals.get(app.packageName).get("tier").property.getValue());
        new EventTask(binder, new ConditionalProperty(new UserProperty("tier", null)), app, 2).run();
        assertFalse(service.conditionals.get(app.packageName).containsKey("tier"));
    }

    @Test
    public void setsAndClearsUserProperty() {
        // Type 5 sets the user property; a null value removes it.
        new EventTask(binder, new UserProperty("level", 3L), app, 5).run();
        assertEquals(3L, service.userProperties.get(app.packageName).get("level").getValue());
        new EventTask(binder, new UserProperty("level", null), app, 5).run();
        assertFalse(service.userProperties.get(app.packageName).containsKey("level"));
    }

    @Test
    public void logsEventsForApp() {
        Event a = new Event("_e", new EventParams(new Bundle()), "app", 1L);
        Event b = new Event("_s", new EventParams(new Bundle()), "app", 2L);
        // Type 3 with a package name and handleEvent with an AppInfo both append to the same
        // per-package list, in call order.
        new EventTask(binder, a, app.packageName, 3).run();
        binder.handleEvent(b, app);
        assertEquals(List.of(a, b), service.events.get(app.packageName));
    }
}
