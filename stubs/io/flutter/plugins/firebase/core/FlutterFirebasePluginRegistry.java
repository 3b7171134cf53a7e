// Stand-in for FlutterFire's plugin registry: plugins by channel name.
package io.flutter.plugins.firebase.core;

import com.google.firebase.FirebaseApp;

import results.ResultCallback;

import java.util.HashMap;
import java.util.Map;

public final class FlutterFirebasePluginRegistry {
    private static final Map<String, FlutterFirebasePlugin> plugins = new HashMap<>();

    public static void register(String channelName, FlutterFirebasePlugin plugin) {
        plugins.put(channelName, plugin);
    }

    /** Answers each registered plugin's constants for app, under its channel name. */
    public static void b(FirebaseApp app, ResultCallback result) {
        Map constants = new HashMap<>();
        plugins.forEach((name, plugin) -> constants.put(name, plugin.getPluginConstantsForFirebaseApp(app)));
        result.success(constants);
    }
}
