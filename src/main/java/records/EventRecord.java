package records;

import java.util.Map;

/** An event: its payload and its metadata. */
public final class EventRecord {
    public final Object payload;
    /**
     * DefaultBackend copies this map instead of editing it.
     */
    public final Map<String, String> metadata;

    public EventRecord(Object payload, Map<String, String> metadata) {
        this.payload = payload;
        this.metadata = metadata;
    }
}
