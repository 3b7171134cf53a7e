// Stand-in for FlutterFire's FlutterFirebasePlugin: a plugin with constants per app.
package io.flutter.plugins.firebase.core;

import com.google.firebase.FirebaseApp;

import java.util.Map;

public interface FlutterFirebasePlugin {
    /**
     * FlutterFire's returns a Task of this map.
     */
    Map getPluginConstantsForFirebaseApp(FirebaseApp app);
}
