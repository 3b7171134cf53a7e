// Stand-in for FlutterFire's generated core messages: only the options an app is made with.
package io.flutter.plugins.firebase.core;

public final class GeneratedAndroidFirebaseCore {
    public static final class PigeonFirebaseOptions {
        public final String apiKey;
        public final String appId;

        public PigeonFirebaseOptions(String apiKey, String appId) {
            this.apiKey = apiKey;
            this.appId = appId;
        }
    }
}
