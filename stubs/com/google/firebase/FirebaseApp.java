// Stand-in for Firebase's FirebaseApp (com.google.firebase): apps registered by name, in memory.
package com.google.firebase;

import io.flutter.plugins.firebase.core.GeneratedAndroidFirebaseCore.PigeonFirebaseOptions;

import java.util.HashMap;
import java.util.Map;

public final class FirebaseApp {
    private static final Map<String, FirebaseApp> apps = new HashMap<>();
    private final String name;
    private final PigeonFirebaseOptions options;

    private FirebaseApp(String name, PigeonFirebaseOptions options) {
        this.name = name;
        this.options = options;
    }

    /** A taken name throws IllegalStateException. */
    public static FirebaseApp initializeApp(PigeonFirebaseOptions options, String name) {
        FirebaseApp app = new FirebaseApp(name, options);
        if (apps.putIfAbsent(name, app) != null) {
            throw new IllegalStateException(name + " taken");
        }
        return app;
    }

    /** An unknown name throws IllegalStateException. */
    public static FirebaseApp getInstance(String name) {
        FirebaseApp app = apps.get(name);
        if (app == null) {
            throw new IllegalStateException(name + " unknown");
        }
        return app;
    }

    public String getName() {
        return this.name;
    }

    public PigeonFirebaseOptions getOptions() {
        return this.options;
    }

    /**
     * After delete, getName and getOptions still answer here, unlike Firebase, which throws
     * IllegalStateException for a deleted app.
     */
    public void delete() {
        apps.remove(this.name);
    }
}
