package analytics;

/** A kind of consent the user gives or denies. */
public enum ConsentType {
    /**
     * Prefs treats each type as granted until it is added to its denied set.
     */
    ANALYTICS_STORAGE
}
