/*
 * Drives LockerService under Robolectric with its timer cancelled, feeding it fake usage stats and
 * running one poll at a time. Each poll makes a chosen package the most recent app and returns the
 * activity that poll started, if any, so the tests can check when the PIN screen opens. Setup
 * grants both permissions and stores one locked package, so the service keeps running unless a
 * test takes one of them away.
 */
package com.draritro.applockerfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Notification;
import android.app.usage.UsageStatsManager;
import android.content.Intent;
import android.os.Process;

import com.draritro.applockerfree.lock.PinValidateActivity;

import data.LockedAppEntry;

import helpers.NotificationHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowUsageStatsManager;

@RunWith(RobolectricTestRunner.class)
public class LockerServiceTest {
    private final LockerApp app = (LockerApp) RuntimeEnvironment.getApplication();
    private final ShadowApplication shadowApp = shadowOf(app);
    /**
     * Raised by every poll, so the package added last always carries the highest last-used time.
     */
    private long lastUsed = System.currentTimeMillis();

    @Before
    public void setUp() {
        // These fields are static, so values left by an earlier test are cleared to make the first
        // poll a real switch.
        LockerService.currentPackage = "";
        LockerService.lastLockedPackage = "";
        setUsageAccess(AppOpsManager.MODE_ALLOWED);
        ShadowSettings.setCanDrawOverlays(true);
        LockedAppEntry entry = new LockedAppEntry();
        entry.packageName = "com.locked.app";
        LockedAppEntry.insert(entry, app);
    }

    private void setUsageAccess(int mode) {
        shadowOf(app.getSystemService(AppOpsManager.class))
                .setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), mode);
    }

    private LockerService start() {
        // startCommand(0, 1) delivers a start with no flags and start id 1, which runs the
        // service's start logic.
        LockerService service = Robolectric.buildService(LockerService.class).create().startCommand(0, 1).get();
        // The test runs pollTask itself, so the real one-second timer must not race it.
        service.timer.cancel();
        return service;
    }

    /** Makes packageName the most recently used app, then runs one poll. */
    private Intent poll(LockerService service, String packageName) {
        ShadowUsageStatsManager usage = shadowOf(app.getSystemService(UsageStatsManager.class));
        // With lastUsed at t, the stat spans t − 1000 to t and was last used at t + 1; after the
        // call lastUsed is t + 1, so the next stat is newer.
        usage.addUsageStats(UsageStatsManager.INTERVAL_DAILY, ShadowUsageStatsManager.UsageStatsBuilder.newBuilder()
                .setPackageName(packageName).setFirstTimeStamp(lastUsed - 1000).setLastTimeStamp(lastUsed)
                .setLastTimeUsed(++lastUsed).build());
        service.pollTask.run();
        // Pops the next started activity, or returns null when this poll started none.
        return shadowApp.getNextStartedActivity();
    }

    @Test
    public void runsInForegroundAndLocksAppOncePerSwitch() {
        LockerService service = start();
        assertFalse(shadowOf(service).isStoppedBySelf());
        Notification notification = shadowOf(service).getLastForegroundNotification();
        // The service posted its notification as a foreground service under this fixed id.
        assertEquals(95984, shadowOf(service).getLastForegroundNotificationId());
        assertEquals(NotificationHelper.CHANNEL_ID, notification.getChannelId());
        assertEquals(R.drawable.transparent, notification.getSmallIcon().getResId());

        Intent lock = poll(service, "com.locked.app");
        assertEquals(PinValidateActivity.class.getName(), lock.getComponent().getClassName());
        // The start comes from a service context, which needs FLAG_ACTIVITY_NEW_TASK.
        assertTrue((lock.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // Still in front on the next poll: no second lock screen.
        assertNull(poll(service, "com.locked.app"));
        // An unlocked app opens nothing, and coming back to the locked one locks again.
        assertNull(poll(service, "com.other.app"));
        assertEquals(PinValidateActivity.class.getName(), poll(service, "com.locked.app").getComponent().getClassName());
        // The app's own screens open nothing and do not count as a switch away.
        assertNull(poll(service, app.getPackageName()));
        assertNull(poll(service, "com.locked.app"));
        // The poll of the app's own package left the current package unchanged, which is why
        // returning to the locked app opened nothing.
        assertEquals("com.locked.app", LockerService.currentPackage);
    }

    @Test
    public void stopsItselfWhenDisabledOrWithoutUsageAccess() {
        LockerApp.prefs.edit().putBoolean("prefIsAppEnabled", false).commit();
        // With the master switch off, the service stops itself as soon as it starts.
        assertTrue(shadowOf(start()).isStoppedBySelf());

        LockerApp.prefs.edit().putBoolean("prefIsAppEnabled", true).commit();
        // The app is enabled again but usage access is now ignored, so the missing access alone
        // must stop the service.
        setUsageAccess(AppOpsManager.MODE_IGNORED);
        assertTrue(shadowOf(start()).isStoppedBySelf());
    }
}
