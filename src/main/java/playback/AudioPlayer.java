package playback;

import app.bridge.EventStream;

import io.flutter.plugin.common.EventChannel;

/** One player: its event stream, its engine and whether its media is prepared. */
public final class AudioPlayer {
    public final EventStream events;
    public boolean prepared;
    /**
     * Null after dispose, so dispose must run at most once.
     */
    public PlayerEngine engine = new PlayerEngine();

    public AudioPlayer(String id) {
        // The channel name is "audio/" plus the id, e.g. "audio/demo".
        this.events = new EventStream(new EventChannel("audio/" + id));
    }

    /** Releases the engine and leaves the player unprepared. */
    public void dispose() {
        this.engine.release();
        this.engine = null;
        this.prepared = false;
    }
}
