package tasks;

/** Whether a task has finished. */
public final class TaskState {
    private boolean done;

    public boolean isDone() {
        return this.done;
    }

    /**
     * One-way: nothing sets done back to false.
     */
    public void finish() {
        this.done = true;
    }
}
