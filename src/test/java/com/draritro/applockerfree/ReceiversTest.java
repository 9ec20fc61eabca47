/*
 * Calls the app's broadcast receivers and its scheduled job directly, then checks the
 * LockerService starts they request. Each started intent is popped from the shadow queue, so every
 * assertion consumes exactly one start.
 */
package com.draritro.applockerfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {
    private final LockerApp app = (LockerApp) RuntimeEnvironment.getApplication();
    private final ShadowApplication shadowApp = shadowOf(app);

    private void assertLockerServiceStarted(String action) {
        // Removes the next started service from the queue, so a second call checks the start that
        // follows.
        Intent started = shadowApp.getNextStartedService();
        assertEquals(LockerService.class.getName(), started.getComponent().getClassName());
        assertEquals(action, started.getAction());
    }

    @Test
    public void networkChangeSetsAlarmAndStartsService() {
        new NetworkUpdatesReceiver().onReceive(app, new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        // The network change must arm a wake-up alarm on elapsed time whose pending intent
        // broadcasts to ServiceReceiver with that receiver's own action.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(app.getSystemService(AlarmManager.class)).getNextScheduledAlarm();
        assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, alarm.getType());
        Intent broadcast = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(ServiceReceiver.class.getName(), broadcast.getComponent().getClassName());
        assertEquals("com.example.applockerfree.ServiceReceiver.SERVICEACTION", broadcast.getAction());
        // The receiver also starts the service directly, with no action.
        assertLockerServiceStarted(null);
    }

    @Test
    public void serviceReceiverHandsActionAndExtrasOn() {
        new ServiceReceiver().onReceive(app, new Intent("some.action").putExtra("key", 7));
        // Peeking leaves the intent queued for the check that follows.
        Intent started = shadowApp.peekNextStartedService();
        assertEquals(7, started.getIntExtra("key", 0));
        assertLockerServiceStarted("some.action");
        // A broadcast without extras still starts the service.
        new ServiceReceiver().onReceive(app, new Intent("other.action"));
        // Without extras, the forwarded intent has no extras bundle at all.
        assertNull(shadowApp.peekNextStartedService().getExtras());
        assertLockerServiceStarted("other.action");
    }

    @Test
    public void scheduledJobStartsService() {
        SchedulingService job = Robolectric.buildService(SchedulingService.class).create().get();
        // Returning false tells the scheduler the job needs no more time, so it finishes at once.
        assertFalse(job.onStartJob(null));
        assertLockerServiceStarted(null);
    }
}
