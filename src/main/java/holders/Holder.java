/*
 * Immutable wrapper around one Object reference, which may be null.
 */
package holders;

/** Holds one value. */
public final class Holder {
    public final Object value;

    public Holder(Object value) {
        this.value = value;
    }
}
