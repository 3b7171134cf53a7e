package analytics;

/** A named user property; a null value clears it. */
public final class UserProperty {
    public final String name;
    /**
     * May be null; getValue returns it as stored.
     */
    private final Object value;

    public UserProperty(String name, Object value) {
        this.name = name;
        this.value = value;
    }

    public Object getValue() {
        return this.value;
    }
}
