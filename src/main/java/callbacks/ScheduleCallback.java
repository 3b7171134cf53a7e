package callbacks;

/** Handed to a scheduling task by the caller; the task calls nothing on it. */
public interface ScheduleCallback {
}
