package analytics;

import android.os.SystemClock;

import com.google.android.gms.internal.measurement.Y_2;

/**
 * The app's side of the measurement service: its client (null until connected), its prefs,
 * and the identity (appInstanceId) and results it delivers.
 */
public final class ServiceConnector {
    private final MeasurementHost host;
    private final Prefs prefs = new Prefs();
    /**
     * Null until connected.
     */
    public MeasurementClient client;
    public String appInstanceId;
    public long lastCallTime;

    public ServiceConnector(MeasurementHost host, MeasurementClient client) {
        this.host = host;
        this.client = client;
    }

    public Prefs prefs() {
        return this.prefs;
    }

    /**
     * identity and results both return this, so all roles share one object's state.
     */
    public ServiceConnector identity() {
        return this;
    }

    public void setAppInstanceId(String id) {
        this.appInstanceId = id;
    }

    public ServiceConnector results() {
        return this;
    }

    public void deliverAppInstanceId(String id, Y_2 callback) {
        callback.a(id);
    }

    public Logger logger() {
        return this.host.logger;
    }

    /** Notes when the service was last called. */
    public void afterServiceCall() {
        // Elapsed realtime keeps counting through deep sleep and ignores wall-clock changes.
        this.lastCallTime = SystemClock.elapsedRealtime();
    }
}
