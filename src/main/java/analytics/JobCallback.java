package analytics;

import android.app.job.JobParameters;

/** Told when an upload job is finished. */
public interface JobCallback {
    /**
     * UploadJobService ends the job here without asking for a reschedule.
     */
    void onJobFinished(JobParameters params);
}
