package analytics;

import android.util.Log;

/** The measurement log channels; Android has no notice level, so notice logs at INFO. */
public final class Logger {
    public final LogChannel error = new LogChannel(Log.ERROR);
    public final LogChannel warning = new LogChannel(Log.WARN);
    /**
     * Same priority as info; notice and info differ only by which channel is used.
     */
    public final LogChannel notice = new LogChannel(Log.INFO);
    public final LogChannel info = new LogChannel(Log.INFO);
    public final LogChannel verbose = new LogChannel(Log.VERBOSE);

    public static LoggedId wrapId(String id) {
        return new LoggedId(id);
    }
}
