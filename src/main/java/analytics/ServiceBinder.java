package analytics;

import android.os.Bundle;

import app.measurement.EventTask;

/** The MeasurementClient handed out for a MeasurementService. */
public final class ServiceBinder implements MeasurementClient {
    public final MeasurementService service;

    public ServiceBinder(MeasurementService service) {
        this.service = service;
    }

    @Override
    public String getAppInstanceId(AppInfo info) {
        return this.service.getAppInstanceId(info.packageName);
    }

    /** Starts the service and saves the params on the worker. */
    @Override
    public void setDefaultEventParameters(Bundle params, AppInfo info) {
        // Opened first, so the database and its table exist before the posted task runs.
        this.service.ensureStarted();
        // Runs later on the worker, in post order; this call returns before then.
        this.service.host.scheduler.post(new EventTask(params, this, info.packageName, 1));
    }

    public void handleEvent(Event event, AppInfo info) {
        this.service.logEventForApp(event, info.packageName);
    }
}
