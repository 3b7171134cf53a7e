/*
 * Builds its own MeasurementHost in onCreate. For each job that starts, it posts an EventTask to
 * that host's worker, carrying the job parameters, a JobRunner for this service and the logger.
 */
package analytics;

import android.app.job.JobParameters;
import android.app.job.JobService;

import app.measurement.EventTask;

/** The app's upload job: each job runs on the measurement worker, which then ends it. */
public final class UploadJobService extends JobService implements JobCallback {
    public MeasurementHost host;

    @Override
    public void onCreate() {
        super.onCreate();
        this.host = new MeasurementHost(this);
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        this.host.scheduler.post(new EventTask(params, new JobRunner(this), this.host.logger, 10));
        // Returning true tells JobScheduler that the job goes on after this returns, until
        // jobFinished is called.
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // False asks the system not to reschedule a job that is stopped.
        return false;
    }

    @Override
    public void onJobFinished(JobParameters params) {
        // False marks the job as finished, with no reschedule.
        jobFinished(params, false);
    }
}
