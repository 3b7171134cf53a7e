package maps;

import pairs.KeyValue;

import java.util.HashMap;

public final class MapUtils {
    /** A HashMap of the given pairs. */
    public static HashMap hashMapOf(KeyValue... pairs) {
        HashMap map = new HashMap<>();
        for (KeyValue pair : pairs) {
            map.put(pair.key, pair.value);
        }
        return map;
    }
}
