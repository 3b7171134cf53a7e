/*
 * Stores records in memory under their backend name, each appended in call order. As a Guard, it
 * runs each section while holding its own monitor.
 */
package storage;

import guards.Guard;

import records.EventRecord;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Persisted records per backend name, in memory, locked by its monitor. */
public final class EventStore implements Guard {
    public final Map<String, List<EventRecord>> records = new HashMap<>();

    @Override
    public synchronized void runLocked(Runnable section) {
        section.run();
    }

    public void persist(String backendName, EventRecord record) {
        // persist takes no lock of its own, so callers on different threads must reach it through
        // runLocked.
        this.records.computeIfAbsent(backendName, k -> new ArrayList<>()).add(record);
    }
}
