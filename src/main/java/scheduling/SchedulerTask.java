package scheduling;

import records.EventContext;
import records.EventRecord;

import storage.EventStore;

/** Run under the store's lock; its one type, 0, persists the record in the scheduler's store. */
public final class SchedulerTask implements Runnable {
    private final EventScheduler scheduler;
    private final EventContext context;
    private final EventRecord record;

    /**
     * type is ignored; 0 is the only kind.
     */
    public SchedulerTask(EventScheduler scheduler, EventContext context, EventRecord record, int type) {
        this.scheduler = scheduler;
        this.context = context;
        this.record = record;
    }

    /**
     * persist takes no lock itself, so run this through the guard's runLocked.
     */
    @Override
    public void run() {
        ((EventStore) this.scheduler.guard).persist(this.context.backendName, this.record);
    }
}
