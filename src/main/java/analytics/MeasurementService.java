/*
 * Holds per-app state in memory: event lists keyed by app id, user properties and conditionals
 * keyed by package name and then by property name, and one generated instance id per app. The
 * DataStore shares this service's host and converter, and ensureStarted opens it. The methods that
 * change state are synchronized on the service, so calls from different threads do not interleave.
 */
package analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/** Keeps, per app id, its events, user properties, conditional properties and app instance id. */
public final class MeasurementService {
    public final MeasurementHost host;
    public final EventConverter converter = new EventConverter();
    public final DataStore dataStore;
    public final ConfigStore configStore = new ConfigStore();
    public final Map<String, List<Event>> events = new HashMap<>();
    public final Map<String, Map<String, UserProperty>> userProperties = new HashMap<>();
    public final Map<String, Map<String, ConditionalProperty>> conditionals = new HashMap<>();
    private final Map<String, String> appInstanceIds = new HashMap<>();

    public MeasurementService(MeasurementHost host) {
        this.host = host;
        // The DataStore gets this service's converter, so both use the same instance.
        this.dataStore = new DataStore(host, this.converter);
    }

    public Logger logger() {
        return this.host.logger;
    }

    /** Starts the service: opens its data store. */
    public void ensureStarted() {
        // Opening the database creates its table, so it is ready for the first save.
        this.dataStore.getDatabase();
    }

    public static void checkRegistered(Object part) {
        if (part == null) {
            throw new IllegalStateException("Component not registered");
        }
    }

    public synchronized void setUserProperty(UserProperty property, AppInfo info) {
        // A property with a name already stored replaces the earlier one; the package's map is
        // made on first use.
        this.userProperties.computeIfAbsent(info.packageName, k -> new HashMap<>()).put(property.name, property);
    }

    public synchronized void clearUserProperty(String name, AppInfo info) {
        // Clearing a name that is absent changes nothing, though it still leaves an empty map for
        // the package.
        this.userProperties.computeIfAbsent(info.packageName, k -> new HashMap<>()).remove(name);
    }

    public synchronized void setConditional(ConditionalProperty conditional, AppInfo info) {
        // Keyed by the wrapped property's name, so a new conditional replaces one with the same
        // property name.
        this.conditionals.computeIfAbsent(info.packageName, k -> new HashMap<>()).put(conditional.property.name, conditional);
    }

    public synchronized void clearConditional(ConditionalProperty conditional, AppInfo info) {
        this.conditionals.computeIfAbsent(info.packageName, k -> new HashMap<>()).remove(conditional.property.name);
    }

    public synchronized void logEventForApp(Event event, String appId) {
        // Events are kept in arrival order, and duplicates are kept too.
        this.events.computeIfAbsent(appId, k -> new ArrayList<>()).add(event);
    }

    /** The app's instance id, made on first request. */
    public synchronized String getAppInstanceId(String appId) {
        // A random UUID is made once per app id; later calls return the same string for as long as
        // this service lives.
        return this.appInstanceIds.computeIfAbsent(appId, k -> UUID.randomUUID().toString());
    }
}
