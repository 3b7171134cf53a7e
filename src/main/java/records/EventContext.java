package records;

/** Where an event goes: the name of its transport backend. */
public final class EventContext {
    /**
     * SchedulerTask files the record in the store under this name.
     */
    public final String backendName;

    public EventContext(String backendName) {
        this.backendName = backendName;
    }
}
