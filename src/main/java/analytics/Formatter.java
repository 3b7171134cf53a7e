package analytics;

/** Formats param names and app ids for log messages; they are shown as they are. */
public final class Formatter {
    /**
     * Null passes through as null; nothing is masked or shortened.
     */
    public String formatParam(String name) {
        return name;
    }

    public String formatAppId(String appId) {
        return appId;
    }
}
