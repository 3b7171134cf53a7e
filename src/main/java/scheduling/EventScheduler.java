package scheduling;

import backends.TransportBackend;

import guards.Guard;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

/** Its backends by name, and the guard of its event store. */
public final class EventScheduler {
    public static final Logger LOGGER = Logger.getLogger("EventScheduler");
    public final Map<String, TransportBackend> backendRegistry = new HashMap<>();
    /**
     * SchedulerTask casts this to EventStore, so it must be one.
     */
    public final Guard guard;

    public EventScheduler(Guard guard) {
        this.guard = guard;
    }
}
