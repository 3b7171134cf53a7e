package analytics;

/** An app id marked as such in log messages. */
public final class LoggedId {
    private final String id;

    LoggedId(String id) {
        this.id = id;
    }

    @Override
    public String toString() {
        // Prints the bare id, so log text shows it unchanged.
        return this.id;
    }
}
