package app.bridge;

import io.flutter.plugin.common.EventChannel;

import playback.AudioPlayer;

import java.util.HashMap;
import java.util.Map;

/** The audio plugin: its players by key and its plugin-wide event stream. */
public final class AudioPlugin {
    public final Map<String, AudioPlayer> players = new HashMap<>();
    /**
     * One channel shared by the whole plugin, unlike each player's "audio/<id>" channel.
     */
    public final EventStream globalEvents = new EventStream(new EventChannel("audio.global"));
}
