/*
 * Job that starts the locker service through AppStartupHelper each time the scheduler runs it.
 */
package com.draritro.applockerfree;

import android.app.job.JobParameters;
import android.app.job.JobService;

import util.AppStartupHelper;

public class SchedulingService extends JobService {
    public final boolean onStartJob(JobParameters params) {
        AppStartupHelper.startLockerService(getApplicationContext());
        // Returning false tells the scheduler that no work continues after this method returns.
        return false;
    }

    public final boolean onStopJob(JobParameters params) {
        return false;
    }
}
