package tasks;

import app.bridge.DispatchTask;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/** Entries waiting for free slots; its monitor guards it. */
public final class TaskQueue {
    public final HashSet<TaskSlot> idle = new HashSet<>();
    public final HashSet<TaskSlot> active = new HashSet<>();
    public final HashMap<String, TaskEntry> byKey = new HashMap<>();
    private final ArrayDeque<TaskEntry> waiting = new ArrayDeque<>();

    /** Queues the entry and updates the idle slots. */
    public synchronized void add(TaskEntry entry) {
        this.waiting.add(entry);
        // Iterates a copy, because update removes slots from idle during the loop.
        for (TaskSlot slot : new ArrayList<>(this.idle)) {
            update(slot);
        }
    }

    /** Starts the next waiting entry on the slot if it is idle. */
    public synchronized void update(TaskSlot slot) {
        // Does nothing if nothing waits or the slot is not idle; a slot moves from idle to active
        // only here.
        if (this.waiting.isEmpty() || !this.idle.remove(slot)) {
            return;
        }
        TaskEntry entry = this.waiting.poll();
        this.active.add(slot);
        if (entry.getKey() != null) {
            // A later entry with the same key replaces the earlier one in byKey.
            this.byKey.put(entry.getKey(), entry);
        }
        // Runs on the calling thread while this queue's lock is held.
        new DispatchTask(slot, 4, entry).run();
    }
}
