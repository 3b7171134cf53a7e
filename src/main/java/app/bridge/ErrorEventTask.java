/*
 * Delivers one error, picked by a type code: to a player's event sink, to a pending channel
 * result, or, for type 2 and above, to a Firebase core helper along with options and an app name.
 * The string field carries the error code in the first two cases and the app name in the last.
 */
package app.bridge;

import channels.ResultPoster;

import io.flutter.plugin.common.EventChannel;
import io.flutter.plugins.firebase.core.FlutterFirebaseCorePlugin;
import io.flutter.plugins.firebase.core.GeneratedAndroidFirebaseCore;

import playback.AudioPlayer;

import results.ResultCallback;

public final class ErrorEventTask implements Runnable {
    public final int type;
    public final Object obj1;
    public final Object obj2;
    public final Object obj3;
    public final String str;

    public ErrorEventTask(FlutterFirebaseCorePlugin plugin, GeneratedAndroidFirebaseCore.PigeonFirebaseOptions options, String name, ResultCallback callback) {
        this.type = 2;
        this.obj1 = plugin;
        this.obj3 = options;
        this.str = name;
        this.obj2 = callback;
    }

    /**
     * Stores the message in obj3 and the details in obj2, the slots that run reads for types 0 and
     * 1.
     */
    public ErrorEventTask(Object obj, String code, String message, Object details, int type) {
        this.type = type;
        this.obj1 = obj;
        this.str = code;
        this.obj3 = message;
        this.obj2 = details;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                {
                    AudioPlayer player = (AudioPlayer) this.obj1;
                    String code = this.str;
                    String message = (String) this.obj3;
                    EventChannel.EventSink sink = player.events.sink;
                    // Without a listener the error is dropped. The details must be a String here,
                    // while the channel path below accepts any object.
                    if (sink != null) {
                        sink.error(code, message, (String) this.obj2);
                    }
                    return;
                }
            case 1:
                {
                    ResultPoster channel = (ResultPoster) this.obj1;
                    channel.result.error(this.str, (String) this.obj3, this.obj2);
                    return;
                }
            default:
                {
                    ResultCallback result = (ResultCallback) this.obj2;
                    FlutterFirebaseCorePlugin.k((FlutterFirebaseCorePlugin) this.obj1,
                            (GeneratedAndroidFirebaseCore.PigeonFirebaseOptions) this.obj3, this.str, result);
                    return;
                }
        }
    }
}
