package analytics;

import com.google.android.gms.internal.measurement.Y0_2;
import com.google.android.gms.internal.measurement.w_2;

import java.util.HashMap;

import collection.SimpleMap;

/** The event-editing configs per app and the runtimes made from them. */
public final class ConfigStore {
    public final SimpleMap<String, Y0_2> eesConfigs = new SimpleMap<>();
    public final RuntimeCache eesCache = new RuntimeCache();

    /** An app's runtime, made from its config on first lookup and kept. */
    public final class RuntimeCache extends HashMap<String, w_2> {
        /** Null when the app has no config. */
        public w_2 lookup(String appId) {
            Y0_2 config = eesConfigs.get(appId);
            // With no config, no runtime is made or cached; a config added later gets one on its
            // next lookup.
            return config == null ? null : computeIfAbsent(appId, id -> new w_2(config));
        }
    }
}
