package callbacks;

/** Handed to a scheduling task by the caller, which learns from it how the scheduling ended. */
public interface ScheduleCallback {
    /** error is null once the event is stored. */
    void onSchedule(Exception error);
}
