/*
 * Posts one playback event to a player's event stream, chosen by an integer type: 0 reports
 * completion, 1 reports a finished seek followed by the current position, and any other value
 * reports the duration. Position and duration are read from the engine only when the player is
 * prepared and has an engine; otherwise 0 is sent.
 */
package app.bridge;

import kotlin.Pair;
import kotlin.collections.MapsKt;

import playback.AudioPlayer;
import playback.PlayerEngine;

import java.util.HashMap;

public final class AudioEventTask implements Runnable {
    public final int type;
    public final AudioPlayer player;

    public AudioEventTask(AudioPlayer player, int type) {
        this.type = type;
        this.player = player;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                this.player.events.send("audio.onComplete", new HashMap<>());
                return;
            case 1:
                {
                    AudioPlayer current = this.player;
                    current.events.send("audio.onSeekComplete", new HashMap<>());
                    Integer position = null;
                    // Only a prepared player reports its real position; otherwise 0 is sent
                    if (current.prepared) {
                        PlayerEngine engine = current.engine;
                        if (engine != null) {
                            position = engine.getCurrentPosition();
                        }
                    }
                    int value = position != null ? position.intValue() : 0;
                    // The payload is a one-entry map, so an engine position of 1500 is sent as
                    // {value=1500}.
                    HashMap map = MapsKt.hashMapOf(new Pair("value", value));
                    current.events.send("audio.onCurrentPosition", map);
                    return;
                }
            // Every type other than 0 and 1 lands here, so an unexpected type sends a duration
            // event rather than failing.
            default:
                {
                    AudioPlayer current = this.player;
                    EventStream events = current.events;
                    Integer duration = null;
                    if (current.prepared) {
                        PlayerEngine engine = current.engine;
                        if (engine != null) {
                            duration = engine.getDuration();
                        }
                    }
                    // Uses the same fallback as the seek case, so an unprepared player or one
                    // without an engine reports a duration of 0.
                    int value = duration != null ? duration.intValue() : 0;
                    events.send("audio.onDuration", MapsKt.hashMapOf(new Pair("value", value)));
                    return;
                }
        }
    }
}
