/*
 * Carries a type code and up to three untyped objects, and when run casts them back by type to
 * perform one deferred action. The actions are: tear down a player and its event channel, send an
 * error to the plugin's global event sink, hand an event to a registered transport backend, end a
 * view transition, or forward to Firebase plugin helpers. Each constructor fixes which object goes
 * into which slot, and run must cast with the same layout. A type code paired with the wrong
 * argument order fails with ClassCastException only when run executes.
 */
package app.bridge;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.D0_2;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.e_2;
import androidx.fragment.app.n_2;

import backends.TransportBackend;

import callbacks.ScheduleCallback;

import com.google.firebase.FirebaseApp;

import io.flutter.plugin.common.EventChannel;
import io.flutter.plugins.firebase.core.FlutterFirebaseCorePlugin;
import io.flutter.plugins.firebase.messaging.FlutterFirebaseMessagingPlugin;

import playback.AudioPlayer;

import records.EventContext;
import records.EventRecord;

import results.ResultCallback;

import scheduling.EventScheduler;
import scheduling.SchedulerTask;

import transport.DefaultBackend;

import java.util.Map;
import java.util.logging.Logger;

public final class CallbackTask implements Runnable {
    public final int type;
    /**
     * The meaning of each slot depends on the type. Type 1 keeps the plugin in obj1, the code in
     * obj2 and the message in obj3, while the generic constructor puts its target in obj3.
     */
    public final Object obj1;
    public final Object obj2;
    public final Object obj3;
    /**
     * Set only by the scheduling constructor and read only in case 2; the other constructors leave
     * it null.
     */
    private ScheduleCallback callback;

    public CallbackTask(AudioPlugin plugin, String code, String message) {
        this.type = 1;
        this.obj1 = plugin;
        this.obj2 = code;
        this.obj3 = message;
    }

    public CallbackTask(EventScheduler scheduler, EventContext context, ScheduleCallback callback, EventRecord record) {
        this.type = 2;
        this.obj3 = scheduler;
        this.obj1 = context;
        this.obj2 = record;
        this.callback = callback;
    }

    /**
     * General form for the remaining types: the caller picks the type, and run reads the target
     * from obj3 and the two arguments from obj1 and obj2. Building type 2 this way leaves callback
     * null, so case 2 would throw NullPointerException when it reports.
     */
    public CallbackTask(Object target, Object first, Object second, int type) {
        this.type = type;
        this.obj3 = target;
        this.obj1 = first;
        this.obj2 = second;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                {
                    AudioPlayer player = (AudioPlayer) this.obj3;
                    // The player is disposed before its stream is closed. The sink then gets
                    // endOfStream and is cleared so later sends find no sink, and the stream
                    // handler is removed from the channel.
                    player.dispose();
                    EventStream events = player.events;
                    EventChannel.EventSink sink = events.sink;
                    if (sink != null) {
                        sink.endOfStream();
                        events.sink = null;
                    }
                    events.channel.setStreamHandler(null);
                    ((AudioPlugin) this.obj1).players.remove((String) this.obj2);
                    return;
                }
            case 1:
                {
                    EventStream globalEvents = ((AudioPlugin) this.obj1).globalEvents;
                    String code = (String) this.obj2;
                    String message = (String) this.obj3;
                    EventChannel.EventSink sink = globalEvents.sink;
                    // With no active listener the error is dropped silently.
                    if (sink != null) {
                        sink.error(code, message, null);
                    }
                    return;
                }
            case 2:
                {
                    EventContext context = (EventContext) this.obj1;
                    String backendName = context.backendName;
                    EventRecord record = (EventRecord) this.obj2;
                    EventScheduler scheduler = (EventScheduler) this.obj3;
                    Logger logger = EventScheduler.LOGGER;
                    try {
                        TransportBackend backend = scheduler.backendRegistry.get(backendName);
                        // An unregistered backend name is logged and reported to the callback, and
                        // the event is discarded without reaching the store.
                        if (backend == null) {
                            String message = "Transport backend '" + backendName + "' is not registered";
                            logger.warning(message);
                            this.callback.onSchedule(new IllegalArgumentException(message));
                        } else {
                            // The backend is cast to DefaultBackend. Any other type throws
                            // ClassCastException, which the catch below logs and reports.
                            EventRecord payload = ((DefaultBackend) backend).decorate(record);
                            SchedulerTask command = new SchedulerTask(scheduler, context, payload, 0);
                            // The store write runs through the scheduler's guard as a
                            // SchedulerTask of kind 0. Success is reported only after runLocked
                            // returns, so an exception thrown from it reaches the catch instead.
                            scheduler.guard.runLocked(command);
                            this.callback.onSchedule(null);
                        }
                    } catch (Exception e) {
                        // Any exception, including one from decorate or the guarded task, is
                        // logged with its message and passed to the callback, so failures reach
                        // the caller through the callback instead of escaping run.
                        logger.warning("Error scheduling event " + e.getMessage());
                        this.callback.onSchedule(e);
                    }
                    return;
                }
            case 3:
                {
                    ViewGroup container = (ViewGroup) this.obj3;
                    e_2 controller = (e_2) this.obj2;
                    // Ends the transition of the view in obj1 on the container in obj3 before the
                    // controller is handed on.
                    container.endViewTransition((View) this.obj1);
                    controller.c.a_3.c(controller);
                    return;
                }
            case 4:
                {
                    n_2 controller = (n_2) this.obj2;
                    Fragment inFragment = ((D0_2) this.obj3).c;
                    Fragment outFragment = ((D0_2) this.obj1).c;
                    // The controller's flag decides which fragment is queried: the one taken from
                    // obj1 when set, otherwise the one from obj3.
                    if (controller.o) {
                        outFragment.getEnterTransitionCallback();
                    } else {
                        inFragment.getEnterTransitionCallback();
                    }
                    return;
                }
            case 5:
                {
                    ResultCallback result = (ResultCallback) this.obj2;
                    // Type 5 passes plugin, app and result to a static helper. The default branch
                    // below does the same for the messaging plugin with a map, so any type above 5
                    // lands there.
                    FlutterFirebaseCorePlugin.m((FlutterFirebaseCorePlugin) this.obj3, (FirebaseApp) this.obj1, result);
                    return;
                }
            default:
                {
                    ResultCallback result = (ResultCallback) this.obj2;
                    FlutterFirebaseMessagingPlugin.p((FlutterFirebaseMessagingPlugin) this.obj3, (Map) this.obj1, result);
                    return;
                }
        }
    }
}
