/*
 * Static guards. checkNotEmpty throws IllegalArgumentException for a null or zero-length string
 * and otherwise returns it, so it can wrap an argument inline; checkNotNull throws
 * NullPointerException.
 */
package common;

/** Argument checks that throw on bad input. */
public final class Checks {
    public static String checkNotEmpty(String value) {
        if (value == null || value.isEmpty()) {
            throw new IllegalArgumentException("Given String is empty or null");
        }
        return value;
    }

    public static void checkNotNull(Object value) {
        if (value == null) {
            throw new NullPointerException("null reference");
        }
    }
}
