/*
 * Bundles one Context with a Logger, ParamUtils, Formatter and Scheduler made when the host is
 * built, so every object given this host shares them. Building a host also starts its worker
 * thread. The two static checks both throw IllegalStateException on a null part and differ only in
 * their message.
 */
package analytics;

import android.content.Context;

/** The measurement parts shared by an app: logger, value rules, formatter and worker. */
public final class MeasurementHost {
    public final Context context;
    public final Logger logger = new Logger();
    public final ParamUtils paramUtils = new ParamUtils();
    public final Formatter formatter = new Formatter();
    /**
     * The Scheduler constructor starts the thread, so every new host runs its own worker.
     */
    public final Scheduler scheduler = new Scheduler();

    public MeasurementHost(Context context) {
        this.context = context;
    }

    public static void checkInitialized(Object part) {
        if (part == null) {
            throw new IllegalStateException("Component not initialized");
        }
    }

    public static void checkCreated(Object part) {
        if (part == null) {
            throw new IllegalStateException("Component not created");
        }
    }
}
