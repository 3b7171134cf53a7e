// Stand-in for FlutterFire's messaging plugin: topic subscriptions, in memory.
package io.flutter.plugins.firebase.messaging;

import com.google.firebase.FirebaseApp;

import io.flutter.plugins.firebase.core.FlutterFirebasePlugin;
import io.flutter.plugins.firebase.core.FlutterFirebasePluginRegistry;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import results.ResultCallback;

import java.util.ArrayList;
import java.util.Map;

public final class FlutterFirebaseMessagingPlugin implements FlutterFirebasePlugin {
    private final ArrayList<String> topics = new ArrayList<>();

    public FlutterFirebaseMessagingPlugin() {
        FlutterFirebasePluginRegistry.register("firebase_messaging", this);
    }

    /** Subscribes plugin to the map's topic; no topic answers an error. */
    public static void p(FlutterFirebaseMessagingPlugin plugin, Map arguments, ResultCallback result) {
        String topic = (String) arguments.get("topic");
        if (topic == null) {
            result.error("messaging", "no topic", null);
            return;
        }
        plugin.topics.add(topic);
        result.success(null);
    }

    /**
     * Firebase's plugin answers a Task holding its auto-init setting, while this stub answers at
     * once with a copy of the topics subscribed here.
     */
    @Override
    public Map getPluginConstantsForFirebaseApp(FirebaseApp app) {
        return MapsKt.hashMapOf(new Pair("topics", new ArrayList<>(this.topics)));
    }
}
