package analytics;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.d_2;
import com.google.android.gms.internal.measurement.o1_2;

import java.util.HashMap;
import java.util.Map;

/** Converts event params and events between their forms. */
public final class EventConverter {
    /** Sets a stored value (long, double or string) on a param builder. */
    public void setParamValue(o1_2 param, Object value) {
        // Anything not Long or Double is cast to String, so other types throw ClassCastException.
        if (value instanceof Long) {
            param.h((Long) value);
        } else if (value instanceof Double) {
            param.i((Double) value);
        } else {
            param.g((String) value);
        }
    }

    /** The bundle's params as a map; internal ("_") ones only when includeInternal. */
    public static HashMap<String, Object> toMap(Bundle bundle, boolean includeInternal) {
        HashMap<String, Object> map = new HashMap<>();
        for (String key : bundle.keySet()) {
            // Keys starting with "_" are internal: "_o" is dropped unless includeInternal, "level"
            // always stays.
            if (includeInternal || !key.startsWith("_")) {
                map.put(key, bundle.get(key));
            }
        }
        return map;
    }

    /** An app event from an editing-engine event, its name made internal again. */
    public static Event toEvent(d_2 event) {
        // Readable name back to internal, e.g. "session_start" becomes "_s".
        String name = EventNames.translate(event.a, EventNames.targetNames, EventNames.sourceNames);
        ParamUtils utils = new ParamUtils();
        Bundle bundle = new Bundle();
        for (Map.Entry<String, Object> e : event.c.entrySet()) {
            // Values with no stored form, such as a Boolean, come back null and are left out.
            Object value = utils.normalizeValue(e.getValue(), e.getKey());
            if (value != null) {
                utils.putValue(bundle, e.getKey(), value);
            }
        }
        // A name with no internal form is kept as it came; origin is always "app".
        return new Event(name == null ? event.a : name, new EventParams(bundle), "app", event.b);
    }
}
