/*
 * Opens measurement.db in app-private mode through the host's Context on the first getDatabase
 * call, creates the default_event_params table (one BLOB of parameters per app id), and reuses
 * that handle afterwards. checkReady throws until some getDatabase call has opened it, and
 * checkOnWorker asks the host's Scheduler to confirm that the caller is on the worker thread.
 */
package analytics;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/** The measurement database; it is ready once opened, which creates its schema. */
public final class DataStore {
    public final MeasurementHost host;
    private final EventConverter converter;
    private SQLiteDatabase database;

    DataStore(MeasurementHost host, EventConverter converter) {
        this.host = host;
        this.converter = converter;
    }

    public void checkOnWorker() {
        this.host.scheduler.checkThread();
    }

    public synchronized void checkReady() {
        if (this.database == null) {
            throw new IllegalStateException("Data store not open");
        }
    }

    public EventConverter converter() {
        return this.converter;
    }

    public Logger logger() {
        return this.host.logger;
    }

    /**
     * Synchronized so that two first calls cannot open the database twice; IF NOT EXISTS leaves an
     * existing table and its rows untouched.
     */
    public synchronized SQLiteDatabase getDatabase() {
        if (this.database == null) {
            this.database = this.host.context.openOrCreateDatabase("measurement.db", Context.MODE_PRIVATE, null);
            this.database.execSQL("CREATE TABLE IF NOT EXISTS default_event_params(app_id TEXT PRIMARY KEY, parameters BLOB)");
        }
        return this.database;
    }
}
