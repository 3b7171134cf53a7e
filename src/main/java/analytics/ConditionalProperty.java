/*
 * Wraps one UserProperty; MeasurementService files each conditional under that property's name.
 */
package analytics;

/** A conditional user property. */
public final class ConditionalProperty {
    public final UserProperty property;

    public ConditionalProperty(UserProperty property) {
        this.property = property;
    }
}
