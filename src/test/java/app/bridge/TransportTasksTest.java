/*
 * Tests the transport path. A scheduler looks up the backend for each event context by name, has
 * it decorate the record, stores the result, and reports any failure to a callback. The test also
 * checks that the transport job service finishes its job without asking for a reschedule.
 */
package app.bridge;

import static org.junit.Assert.*;

import android.app.job.JobParameters;
import android.os.Build;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import records.*;
import scheduling.*;
import storage.*;
import transport.*;

@RunWith(RobolectricTestRunner.class)
public class TransportTasksTest {
    @Test
    public void storesDecoratedEvent() {
        var store = new EventStore();
        var scheduler = new EventScheduler(store);
        scheduler.backendRegistry.put("cct", new DefaultBackend());
        // "other" maps to a lambda that returns its input, which is expected to end in
        // ClassCastException. "none" has no backend and gives IllegalArgumentException.
        scheduler.backendRegistry.put("other", r -> r);
        var record = new EventRecord("ping", Map.of("k", "v"));
        var errors = new ArrayList<Exception>();
        for (var name : List.of("cct", "none", "other")) {
            new CallbackTask(scheduler, new EventContext(name), errors::add, record).run();
        }
        // A null entry means the "cct" send succeeded, since the callback receives null.
        assertNull(errors.get(0));
        assertTrue(errors.get(1) instanceof IllegalArgumentException);
        assertTrue(errors.get(2) instanceof ClassCastException);
        // Only the successful backend stores anything.
        assertEquals(Set.of("cct"), store.records.keySet());
        var out = store.records.get("cct").get(0);
        assertEquals("ping", out.payload);
        // The stored metadata keeps the original pairs and adds the device model, manufacturer and
        // SDK level, the last as a string.
        assertEquals(Map.of("k", "v", "model", Build.MODEL, "manufacturer", Build.MANUFACTURER,
                "sdk", "" + Build.VERSION.SDK_INT), out.metadata);
    }

    @Test
    public void jobFinishes() {
        var service = Robolectric.buildService(JobInfoSchedulerService.class).create().get();
        var shadow = Shadows.shadowOf(service);
        // onStartJob returns true and posts its work. The job is only seen finished, without
        // reschedule, after the main looper runs.
        assertTrue(service.onStartJob(new JobParameters(null, null, 1, null, null, null, 0, false, false, false, null, null, null)));
        ShadowLooper.idleMainLooper();
        assertTrue(shadow.getIsJobFinished() && !shadow.getIsRescheduleNeeded());
    }
}
