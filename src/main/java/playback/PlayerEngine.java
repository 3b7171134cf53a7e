/*
 * Wraps a MediaPlayer made with the engine. Position and duration come in milliseconds, as
 * MediaPlayer reports them, and after release the player must not be used.
 */
package playback;

import android.media.MediaPlayer;

/** Plays media through a real MediaPlayer. */
public final class PlayerEngine {
    public final MediaPlayer media = new MediaPlayer();

    public int getCurrentPosition() {
        return this.media.getCurrentPosition();
    }

    public int getDuration() {
        return this.media.getDuration();
    }

    public void release() {
        this.media.release();
    }
}
