/*
 * Robolectric tests for three popup screens: the permission prompt, the rating popup and the
 * brightness refresh screen. Grant state is set through the shadow AppOpsManager and
 * ShadowSettings, and a pause and resume of the controller makes the activity check again. Started
 * intents are read from the activity's shadow one at a time. The rating tests share
 * LockerApp.prefs, so the rated flag and launch count are set by hand before each step that checks
 * them.
 */
package com.draritro.applockerfree.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.widget.RatingBar;

import com.draritro.applockerfree.LockerApp;
import com.draritro.applockerfree.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSettings;

@RunWith(RobolectricTestRunner.class)
public class PopupScreensTest {
    /**
     * The application Robolectric builds for each test, cast to LockerApp; the cast fails if the
     * manifest names another application class.
     */
    private final LockerApp app = (LockerApp) RuntimeEnvironment.getApplication();

    private void usageAccess(int mode) {
        // Keys the mode by this process's uid and package, which is the pair the activity's own
        // usage-access check looks up.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS,
                Process.myUid(), app.getPackageName(), mode);
    }

    @Test
    public void permissionPopupOpensSettingsAndClosesOnceBothGranted() {
        // With usage access at MODE_DEFAULT and the overlay permission not yet granted in
        // ShadowSettings, both rows are expected to show.
        usageAccess(AppOpsManager.MODE_DEFAULT);
        ActivityController<PermissionActivity> controller = Robolectric.buildActivity(PermissionActivity.class).setup();
        PermissionActivity activity = controller.get();
        assertEquals(View.VISIBLE, activity.usageLayout.getVisibility());
        assertEquals(View.VISIBLE, activity.modifySettingLayout.getVisibility());

        activity.usageLayout.performClick();
        assertEquals("android.settings.USAGE_ACCESS_SETTINGS", shadowOf(activity).getNextStartedActivity().getAction());
        activity.modifySettingSwitch.performClick();
        Intent overlay = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.settings.action.MANAGE_OVERLAY_PERMISSION", overlay.getAction());
        // The package data URI makes the overlay settings screen open on this app.
        assertEquals("package:" + app.getPackageName(), overlay.getDataString());
        // Coming back without the permission leaves the switch off.
        controller.pause().resume();
        assertFalse(activity.modifySettingSwitch.isChecked());

        usageAccess(AppOpsManager.MODE_ALLOWED);
        ShadowSettings.setCanDrawOverlays(true);
        // The resume after both grants is what makes the activity re-check and close.
        controller.pause().resume();
        // Advances the main looper clock by one second so any delayed close posted on resume runs
        // before isFinishing is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void permissionPopupHidesGrantedRowAndStaysWhileOneIsMissing() {
        // Only usage access is granted, so its row is hidden while the overlay row stays and the
        // screen stays open.
        usageAccess(AppOpsManager.MODE_ALLOWED);
        PermissionActivity activity = Robolectric.buildActivity(PermissionActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, activity.usageLayout.getVisibility());
        assertEquals(View.VISIBLE, activity.modifySettingLayout.getVisibility());
        assertFalse(activity.isFinishing());

        // The save view closes the popup even with the overlay permission still missing.
        activity.findViewById(R.id.viewSave).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(activity.isFinishing());
    }

    /**
     * Rates through the bar's own listener with fromUser set to true, as a touch would, then
     * checks that the rated flag is stored and that the popup closes for every star count.
     */
    private RatingPopupActivity rate(float stars) {
        RatingPopupActivity activity = Robolectric.buildActivity(RatingPopupActivity.class).setup().get();
        RatingBar bar = activity.findViewById(R.id.ratingbar);
        bar.getOnRatingBarChangeListener().onRatingChanged(bar, stars, true);
        assertTrue(LockerApp.prefs.getBoolean("isRateclicked", false));
        assertTrue(activity.isFinishing());
        return activity;
    }

    @Test
    public void ratingAboveTwoOpensStorePageOthersOnlyClose() {
        // Three stars is above two, so a store intent for this package is expected.
        Intent store = shadowOf(rate(3f)).getNextStartedActivity();
        assertEquals("market://details?id=" + app.getPackageName(), store.getDataString());

        // Clears the flag so the check inside rate(2f) proves the second rating sets it again.
        LockerApp.prefs.edit().putBoolean("isRateclicked", false).commit();
        // Two stars closes the popup without starting anything, so no intent is queued.
        assertNull(shadowOf(rate(2f)).getNextStartedActivity());
    }

    @Test
    public void ratingCloseResetsLaunchCount() {
        LockerApp.prefs.edit().putLong("launch_count", 7).commit();
        RatingPopupActivity activity = Robolectric.buildActivity(RatingPopupActivity.class).setup().get();
        // Opening the popup alone resets the launch count from 7 to 0.
        assertEquals(0, LockerApp.prefs.getLong("launch_count", -1));
        // Sets the count back to 7 so that the close button's own reset can be seen.
        LockerApp.prefs.edit().putLong("launch_count", 7).commit();
        activity.findViewById(R.id.txtClose).performClick();
        assertEquals(0, LockerApp.prefs.getLong("launch_count", -1));
        assertTrue(activity.isFinishing());
        // Closing without rating leaves the rated flag false.
        assertFalse(LockerApp.prefs.getBoolean("isRateclicked", false));
    }

    @Test
    public void refreshScreenTakesTheSystemBrightnessAndFinishesOnItsOwn() throws InterruptedException {
        // The stored brightness is on a 0 to 255 scale: 128 / 255 ≈ 0.502, which is within 0.01 of
        // the 0.50 window value asserted next.
        Settings.System.putInt(app.getContentResolver(), "screen_brightness", 128);
        RefreshScreenActivity activity = Robolectric.buildActivity(RefreshScreenActivity.class).setup().get();
        assertEquals(0.50f, activity.getWindow().getAttributes().screenBrightness, 0.01f);
        // Waits in real time, up to 200 × 10 ms = 2 s, without idling the main looper, so the
        // screen has to finish by itself within that time.
        for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
            Thread.sleep(10);
        }
        assertTrue(activity.isFinishing());
    }
}
