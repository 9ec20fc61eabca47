package com.draritro.applockerfree.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.Process;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.draritro.applockerfree.LockerApp;
import com.draritro.applockerfree.LockerService;
import com.draritro.applockerfree.R;
import com.draritro.applockerfree.lock.PinConfigureActivity;
import com.draritro.applockerfree.lock.PinValidateActivity;

import data.LockedAppEntry;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSettings;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowApplication shadowApp = shadowOf(app);

    /** Three launchable apps besides this one, both permissions granted. */
    static void prepareDevice(Application app, String... labels) {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(
                AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        for (String label : labels) {
            PackageInfo info = new PackageInfo();
            info.packageName = "com.example." + label.toLowerCase();
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = info.packageName;
            info.applicationInfo.nonLocalizedLabel = label;
            pm.installPackage(info);
            ComponentName main = new ComponentName(info.packageName, info.packageName + ".Main");
            pm.addActivityIfNotPresent(main);
            IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
            filter.addCategory(Intent.CATEGORY_LAUNCHER);
            pm.addIntentFilterForActivity(main, filter);
        }
    }

    @Before
    public void setUp() {
        prepareDevice(app, "Camera", "Browser", "Calendar");
    }

    private HomeActivity start() {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private void savePin() {
        app.getSharedPreferences("settings_pref", 0).edit().putString("code", "1234").commit();
    }

    private static View row(ViewGroup list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.getChildAt(position);
    }

    private SwitchCompat lockSwitch(HomeActivity activity, int position) {
        return row(activity.allAppsList, position).findViewById(R.id.chkEnable);
    }

    @Test
    public void listsLaunchableAppsByLabel() {
        HomeActivity activity = start();
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            labels.add(((TextView) row(activity.allAppsList, i).findViewById(R.id.txtAppName)).getText().toString());
        }
        assertEquals(List.of("App Locker", "Browser", "Calendar", "Camera"), labels);
        // The placeholder entry of an uninstalled package shows as a card with its stored label.
        TextView card = row(activity.enabledAppsList, 0).findViewById(R.id.txtCardName);
        assertEquals("default", card.getText().toString());
        assertFalse(LockerApp.prefs.getBoolean("isappunlocked", true));
    }

    @Test
    public void lockingAnAppAsksForAPinFirst() {
        HomeActivity activity = start();
        shadowApp.clearNextStartedActivities();
        SwitchCompat browser = lockSwitch(activity, 1);
        browser.performClick();
        assertFalse(browser.isChecked());
        assertTrue(LockedAppEntry.getByPackage(app, "com.example.browser").isEmpty());
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((androidx.appcompat.app.AlertDialog) dialog).getButton(Dialog.BUTTON_POSITIVE).performClick();
        assertEquals(PinConfigureActivity.class.getName(), shadowApp.getNextStartedActivity().getComponent().getClassName());

        savePin();
        lockSwitch(activity, 1).performClick();
        assertEquals(1, LockedAppEntry.getByPackage(app, "com.example.browser").size());
        TextView card = row(activity.enabledAppsList, 1).findViewById(R.id.txtCardName);
        assertEquals("Browser", card.getText().toString());
    }

    @Test
    public void switchOffAndLongPressRemoveTheEntry() {
        savePin();
        HomeActivity activity = start();
        lockSwitch(activity, 2).performClick();
        assertEquals(1, LockedAppEntry.getByPackage(app, "com.example.calendar").size());
        lockSwitch(activity, 2).performClick();
        assertTrue(LockedAppEntry.getByPackage(app, "com.example.calendar").isEmpty());

        lockSwitch(activity, 2).performClick();
        row(activity.enabledAppsList, 1).performLongClick();
        assertTrue(LockedAppEntry.getByPackage(app, "com.example.calendar").isEmpty());
        assertFalse(lockSwitch(activity, 2).isChecked());
    }

    @Test
    public void masterSwitchStoresTheStateAndRunsTheService() {
        HomeActivity activity = start();
        assertEquals(LockerService.class.getName(), shadowApp.getNextStartedService().getComponent().getClassName());
        activity.appEnabledSwitch.performClick();
        assertFalse(LockerApp.prefs.getBoolean("prefIsAppEnabled", true));
        assertEquals(LockerService.class.getName(), shadowApp.getNextStoppedService().getComponent().getClassName());
        activity.appEnabledSwitch.performClick();
        assertTrue(LockerApp.prefs.getBoolean("prefIsAppEnabled", false));
        assertEquals(LockerService.class.getName(), shadowApp.getNextStartedService().getComponent().getClassName());

        // With a PIN saved, switching off asks for the PIN and leaves the locker on
        savePin();
        shadowApp.clearNextStartedActivities();
        activity.appEnabledSwitch.performClick();
        assertEquals(PinValidateActivity.class.getName(), shadowApp.getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.appEnabledSwitch.isChecked());
        assertTrue(LockerApp.prefs.getBoolean("prefIsAppEnabled", false));
    }

    @Test
    public void menuButtonOpensTheDrawerAndBackClosesIt() {
        HomeActivity activity = start();
        activity.findViewById(R.id.imgLeftDrawerMenu).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertTrue(activity.drawerLayout.isDrawerOpen(Gravity.START));
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertFalse(activity.drawerLayout.isDrawerOpen(Gravity.START));
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void unlockButtonsWithoutProductDetailsOnlyCloseTheDialog() {
        HomeActivity activity = start();
        ViewGroup nav = activity.findViewById(R.id.nav_view);
        for (int button : new int[]{R.id.btnBuyUnlock, R.id.btnBuyTip, R.id.btnDismiss}) {
            shadowApp.clearNextStartedActivities();
            nav.getChildAt(0).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            dialog.findViewById(button).performClick();
            assertFalse(dialog.isShowing());
            assertEquals(null, shadowApp.getNextStartedActivity());
        }
        // Once unlocked, the drawer no longer offers it
        LockerApp.prefs.edit().putBoolean("isappunlocked", true).commit();
        ViewGroup unlockedNav = start().findViewById(R.id.nav_view);
        assertEquals(0, unlockedNav.getChildCount());
    }

    @Test
    public void aLetterScrollsToTheFirstAppStartingWithIt() {
        String[] labels = new String[26];
        for (char c = 'A'; c <= 'Z'; c++) {
            labels[c - 'A'] = c + "pp";
        }
        prepareDevice(app, labels);
        HomeActivity activity = start();
        activity.allAppsList.scrollBy(0, 60);
        activity.allAppsList.scrollBy(0, 60);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.sideBar.getVisibility());
        float y = activity.sideBar.getHeight() * (('T' - 'A') + 0.5f) / 26;
        activity.sideBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        int first = activity.allAppsLayoutManager.findFirstVisibleItemPosition();
        assertEquals("Tpp", activity.allAppsAdapter.apps.get(first).appName);
    }

    @Test
    public void theFourthStartOpensTheRatingPopup() {
        for (int i = 1; i <= 5; i++) {
            shadowApp.clearNextStartedActivities();
            start();
            boolean rating = false;
            for (Intent intent; (intent = shadowApp.getNextStartedActivity()) != null; ) {
                rating |= RatingPopupActivity.class.getName().equals(intent.getComponent().getClassName());
            }
            assertEquals(i == 4, rating);
        }
    }
}
