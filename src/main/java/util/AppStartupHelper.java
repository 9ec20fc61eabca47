/*
 * Registers a periodic job with JobScheduler and starts LockerService in the form the running
 * platform allows.
 */
package util;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.draritro.applockerfree.LockerService;
import com.draritro.applockerfree.SchedulingService;

/**
 * Starts the locker service now, and schedules the job that starts it again later.
 */
public class AppStartupHelper {
    public static final int JOB_ID = 1;

    /**
     * The job runs every 15 minutes (15 × 60 × 1000 = 900000 ms); scheduling again under the same
     * JOB_ID replaces the job rather than adding a second one.
     */
    public static void init(Context context) {
        JobInfo job = new JobInfo.Builder(JOB_ID, new ComponentName(context, SchedulingService.class))
                .setPeriodic(15 * 60 * 1000L)
                .build();
        ((JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE)).schedule(job);
    }

    public static void startLockerService(Context context) {
        Intent intent = new Intent(context, LockerService.class);
        // From Android 8.0 a background start must use startForegroundService, and the service
        // then has to call startForeground promptly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }
}
