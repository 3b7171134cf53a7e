/*
 * A TransportBackend that returns a new record with the same payload and with the device's model,
 * manufacturer and SDK level added to its metadata.
 */
package transport;

import android.os.Build;

import backends.TransportBackend;

import records.EventRecord;

import java.util.HashMap;
import java.util.Map;

/** Adds the device's details from {@link Build} to each event. */
public final class DefaultBackend implements TransportBackend {
    @Override
    public EventRecord decorate(EventRecord record) {
        // Copying leaves the incoming record's map unchanged. The three keys overwrite any entries
        // of the same names, and sdk is the API level as a decimal string, so 34 becomes "34".
        Map<String, String> metadata = new HashMap<>(record.metadata);
        metadata.put("model", Build.MODEL);
        metadata.put("manufacturer", Build.MANUFACTURER);
        metadata.put("sdk", String.valueOf(Build.VERSION.SDK_INT));
        return new EventRecord(record.payload, metadata);
    }
}
