package tasks;

import holders.Holder;

/** A queued task; its key may be null. */
public final class TaskEntry {
    public final Runnable start;
    public final Holder handle;
    /**
     * Entries with a null key are queued but never put in TaskQueue.byKey.
     */
    private final String key;

    public TaskEntry(Runnable start, Holder handle, String key) {
        this.start = start;
        this.handle = handle;
        this.key = key;
    }

    public String getKey() {
        return this.key;
    }
}
