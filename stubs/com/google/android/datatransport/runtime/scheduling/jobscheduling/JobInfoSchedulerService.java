// Stand-in for Google's transport JobInfoSchedulerService: its jobs end through DispatchTask type 2.
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.os.Handler;
import android.os.Looper;

import app.bridge.DispatchTask;

public class JobInfoSchedulerService extends JobService {
    @Override
    public boolean onStartJob(JobParameters params) {
        // Unlike the library service, no upload runs here; only DispatchTask type 2 is posted.
        new Handler(Looper.getMainLooper()).post(new DispatchTask(this, 2, params));
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
