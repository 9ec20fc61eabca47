/*
 * AppStartupHelper.init is expected to leave exactly one pending job in JobScheduler, periodic and
 * aimed at SchedulingService.
 */
package util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;

import com.draritro.applockerfree.SchedulingService;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartupHelperTest {
    @Test
    public void initSchedulesPeriodicJob() {
        Application app = RuntimeEnvironment.getApplication();
        AppStartupHelper.init(app);
        List<JobInfo> jobs = app.getSystemService(JobScheduler.class).getAllPendingJobs();
        // Exactly one: init scheduling none, or more than one job, fails this check.
        assertEquals(1, jobs.size());
        // getService gives the component the job will run, compared here by class name.
        assertEquals(SchedulingService.class.getName(), jobs.get(0).getService().getClassName());
        assertTrue(jobs.get(0).isPeriodic());
    }
}
