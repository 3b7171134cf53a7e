package guards;

/** Runs sections under a lock. */
public interface Guard {
    /**
     * EventStore implements this with its monitor, so sections never overlap.
     */
    void runLocked(Runnable section);
}
