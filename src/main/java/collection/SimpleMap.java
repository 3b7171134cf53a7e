package collection;

import java.util.HashMap;

/**
 * A plain map keyed by app id; callers read it with getOrDefault.
 */
public final class SimpleMap<K, V> extends HashMap<K, V> {
}
