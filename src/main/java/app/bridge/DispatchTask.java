/*
 * Holds a type code and two objects, and when run performs one short action chosen by the type.
 * The actions are: log events to an audio stream, finishing a scheduled job, replying success to a
 * channel result, starting an entry in a task slot or releasing a slot in a queue, or forwarding
 * to activity, service, camera, Firebase and font helpers. The second constructor fixes type 10,
 * with the result in obj1 and the file name in obj2. The general one stores the target in obj1 and
 * the argument in obj2. Casts in run must match what the creator stored, or run throws
 * ClassCastException.
 */
package app.bridge;

import activity.BackDispatcher;
import activity.HostActivity;

import android.app.job.JobParameters;
import android.graphics.Typeface;

import androidx.fragment.app.M;

import channels.ResultPoster;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.firebase.FirebaseApp;

import fonts.FontCallback;

import holders.Holder;

import id.flutter.flutter_background_service.BackgroundService;

import io.flutter.plugin.common.EventChannel;
import io.flutter.plugins.camera.media.ImageStreamReader;
import io.flutter.plugins.firebase.core.FlutterFirebaseCorePlugin;
import io.flutter.plugins.firebase.core.FlutterFirebasePluginRegistry;

import kotlin.Pair;
import kotlin.collections.MapsKt;

import playback.AudioPlayer;

import replies.ListReply;

import results.ResultCallback;

import tasks.TaskEntry;
import tasks.TaskQueue;
import tasks.TaskSlot;
import tasks.TaskState;

import java.util.ArrayList;
import java.util.HashSet;

import org.json.JSONObject;

public final class DispatchTask implements Runnable {
    public final int type;
    public final Object obj1;
    public final Object obj2;

    /**
     * For every type except 10, obj1 is the receiver and obj2 the payload passed to it.
     */
    public DispatchTask(Object target, int type, Object argument) {
        this.type = type;
        this.obj1 = target;
        this.obj2 = argument;
    }

    public DispatchTask(String fileName, ResultCallback result) {
        this.type = 10;
        this.obj2 = fileName;
        this.obj1 = result;
    }

    @Override
    public final void run() {
        switch (this.type) {
            // Types 0 and 1 send the same audio.onLog event, with the string in obj2 as value.
            // Type 0 sends it to the plugin's global stream and type 1 to a single player's
            // stream.
            case 0:
                {
                    AudioPlugin plugin = (AudioPlugin) this.obj1;
                    EventStream stream = plugin.globalEvents;
                    stream.send("audio.onLog", MapsKt.hashMapOf(new Pair("value", (String) this.obj2)));
                    return;
                }
            case 1:
                {
                    AudioPlayer player = (AudioPlayer) this.obj1;
                    player.events.send("audio.onLog", MapsKt.hashMapOf(new Pair("value", (String) this.obj2)));
                    return;
                }
            case 2:
                {
                    JobInfoSchedulerService service = (JobInfoSchedulerService) this.obj1;
                    // Passing false tells the job scheduler that the job does not need to be
                    // rescheduled.
                    service.jobFinished((JobParameters) this.obj2, false);
                    return;
                }
            case 3:
                {
                    ResultPoster channel = (ResultPoster) this.obj1;
                    channel.result.success(this.obj2);
                    return;
                }
            case 4:
                {
                    TaskSlot source = (TaskSlot) this.obj1;
                    TaskEntry event = (TaskEntry) this.obj2;
                    // The entry's start action runs before it becomes the slot's current entry,
                    // and the change callback fires last, so listeners see the new entry already
                    // in place.
                    event.start.run();
                    source.current = event;
                    source.onChanged.run();
                    return;
                }
            case 5:
                {
                    TaskQueue queue = (TaskQueue) this.obj1;
                    TaskSlot source2 = (TaskSlot) this.obj2;
                    synchronized (queue) {
                        // The idle set is copied before the finished slot joins it. The loop below
                        // then updates only the slots that were already idle, after the finished
                        // slot itself.
                        HashSet<TaskSlot> set = new HashSet<>(queue.idle);
                        queue.active.remove(source2);
                        queue.idle.add(source2);
                        TaskEntry data = source2.current;
                        Holder item;
                        // A keyed entry that has not finished is dropped from the key map
                        if (data == null || (item = data.handle) == null || !((TaskState) item.value).isDone()) {
                            TaskEntry entry = source2.current;
                            // The key is removed only when a current entry exists and has a
                            // non-null key; a missing entry or a null key leaves the map
                            // untouched.
                            if ((entry != null ? entry.getKey() : null) != null) {
                                TaskEntry info = source2.current;
                                queue.byKey.remove(info != null ? info.getKey() : null);
                            }
                        }
                        // All updates run while holding the queue's lock, so code that also
                        // synchronizes on the queue sees the move from active to idle together
                        // with the refreshed state.
                        queue.update(source2);
                        for (TaskSlot other : set) {
                            queue.update(other);
                        }
                    }
                    return;
                }
            case 6:
                {
                    ListReply reply = (ListReply) this.obj1;
                    reply.result.success((ArrayList) this.obj2);
                    return;
                }
            case 7:
                HostActivity._access$addObserverForBackInvoker((M) this.obj1, (BackDispatcher) this.obj2);
                return;
            case 8:
                BackgroundService.a((BackgroundService) this.obj1, (JSONObject) this.obj2);
                return;
            case 9:
                ImageStreamReader.a((EventChannel.EventSink) this.obj1, (IllegalStateException) this.obj2);
                return;
            case 10:
                {
                    String name = (String) this.obj2;
                    ResultCallback result = (ResultCallback) this.obj1;
                    FlutterFirebaseCorePlugin.j(name, result);
                    return;
                }
            case 11:
                {
                    FirebaseApp app = (FirebaseApp) this.obj1;
                    ResultCallback result = (ResultCallback) this.obj2;
                    FlutterFirebasePluginRegistry.b(app, result);
                    return;
                }
            // Type 12 and any other unlisted value land here and treat obj1 as a font callback,
            // delivering the typeface from obj2.
            default:
                {
                    FontCallback callback = (FontCallback) this.obj1;
                    callback.onFontLoaded((Typeface) this.obj2);
                    return;
                }
        }
    }
}
