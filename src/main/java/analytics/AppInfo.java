package analytics;

/** The app a call is made for. */
public final class AppInfo {
    /**
     * The service keys its per-app state by this, not by appId.
     */
    public final String packageName;
    public final String appId;

    public AppInfo(String packageName, String appId) {
        this.packageName = packageName;
        this.appId = appId;
    }
}
