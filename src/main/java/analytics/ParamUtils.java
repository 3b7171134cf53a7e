package analytics;

import android.os.Bundle;

/** Event param values as stored: long, double or string. */
public final class ParamUtils {
    /** The stored form of a value, or null when it has none. */
    public Object normalizeValue(Object value, String name) {
        // Every integer type widens to long, e.g. Integer 3 becomes 3L.
        if (value instanceof Long || value instanceof Integer || value instanceof Short || value instanceof Byte) {
            return ((Number) value).longValue();
        }
        if (value instanceof Double || value instanceof Float) {
            // Float widens to double, e.g. 0.1f becomes 0.10000000149011612.
            return ((Number) value).doubleValue();
        }
        // Other types, Boolean included, have no stored form.
        return value instanceof String ? value : null;
    }

    public void putValue(Bundle bundle, String name, Object value) {
        if (value instanceof Long) {
            bundle.putLong(name, (Long) value);
        } else if (value instanceof Double) {
            bundle.putDouble(name, (Double) value);
        } else {
            bundle.putString(name, (String) value);
        }
    }
}
