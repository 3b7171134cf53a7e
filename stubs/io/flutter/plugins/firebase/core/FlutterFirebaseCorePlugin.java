// Stand-in for FlutterFire's core plugin: creates, describes and deletes Firebase apps.
package io.flutter.plugins.firebase.core;

import com.google.firebase.FirebaseApp;

import io.flutter.plugins.firebase.core.GeneratedAndroidFirebaseCore.PigeonFirebaseOptions;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import results.ResultCallback;

public final class FlutterFirebaseCorePlugin {
    /** Initializes the app name with options and answers its description. */
    public static void k(FlutterFirebaseCorePlugin plugin, PigeonFirebaseOptions options, String name, ResultCallback result) {
        try {
            m(plugin, FirebaseApp.initializeApp(options, name), result);
        } catch (IllegalStateException e) {
            result.error("core", e.getMessage(), null);
        }
    }

    /** Deletes the named app and answers success. */
    public static void j(String name, ResultCallback result) {
        try {
            FirebaseApp.getInstance(name).delete();
            result.success(null);
        } catch (IllegalStateException e) {
            result.error("core", e.getMessage(), null);
        }
    }

    /** Answers the app's name and options as a map. */
    public static void m(FlutterFirebaseCorePlugin plugin, FirebaseApp app, ResultCallback result) {
        PigeonFirebaseOptions o = app.getOptions();
        result.success(MapsKt.hashMapOf(new Pair("name", app.getName()), new Pair("options",
                MapsKt.hashMapOf(new Pair("apiKey", o.apiKey), new Pair("appId", o.appId)))));
    }
}
