package tasks;

/** A place a task runs in: its current entry and the hook run when that changes. */
public final class TaskSlot {
    public TaskEntry current;
    public final Runnable onChanged;

    public TaskSlot(Runnable onChanged) {
        this.onChanged = onChanged;
    }
}
