/*
 * An immutable record of one logged event: its name, parameters, origin and timestamp.
 */
package analytics;

/** A logged event. */
public final class Event {
    public final String name;
    public final EventParams params;
    public final String origin;
    public final long timestamp;

    public Event(String name, EventParams params, String origin, long timestamp) {
        this.name = name;
        this.params = params;
        this.origin = origin;
        this.timestamp = timestamp;
    }

    @Override
    public String toString() {
        // Shows the params' bundle, or "null" when there are none; the timestamp is left out.
        return "Event{name=" + this.name + ", origin=" + this.origin + ", params=" + (this.params == null ? null : this.params.bundle) + "}";
    }
}
