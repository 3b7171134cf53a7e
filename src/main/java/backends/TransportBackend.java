package backends;

import records.EventRecord;

/** A transport backend, which prepares events for sending. */
public interface TransportBackend {
    /** Returns a new record: the original's with the backend's additions. */
    EventRecord decorate(EventRecord record);
}
