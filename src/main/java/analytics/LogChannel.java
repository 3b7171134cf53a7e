/*
 * Appends up to two arguments after a colon and writes the result with Log.println at the level
 * fixed at construction.
 */
package analytics;

import android.util.Log;

/** Writes messages to android.util.Log at one level, tag "Measurement". */
public final class LogChannel {
    private final int level;

    LogChannel(int level) {
        this.level = level;
    }

    public void log(String message) {
        Log.println(this.level, "Measurement", message);
    }

    public void logArg(Object arg, String message) {
        log(message + ": " + arg);
    }

    /**
     * For example, logArgs(1, "x", "Bad value") writes "Bad value: 1, x".
     */
    public void logArgs(Object arg, Object arg2, String message) {
        log(message + ": " + arg + ", " + arg2);
    }
}
