/*
 * Exercises HomeActivity on a fake device with three launchable apps and both locker permissions
 * granted. It covers the app list, locking apps with or without a saved PIN, the master switch and
 * LockerService, the drawer and its unlock dialog, purchase handling, the letter side bar, cleanup
 * on pause and destroy, and the rating popup. Helpers idle the main looper before reading list
 * rows so that the rows are laid out first, and a PIN is saved by writing the "code" key that
 * PinStatusProvider reads.
 */
package com.draritro.applockerfree.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.Process;
import android.text.SpannableString;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.c;
import com.draritro.applockerfree.LockerApp;
import com.draritro.applockerfree.LockerService;
import com.draritro.applockerfree.R;
import com.draritro.applockerfree.lock.PinConfigureActivity;
import com.draritro.applockerfree.lock.PinValidateActivity;

import app.home.PurchaseHandler;
import data.LockedAppEntry;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSettings;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowApplication shadowApp = shadowOf(app);

    /** Installs launchable apps with these labels and grants both permissions. */
    static void prepareDevice(Application app, String... labels) {
        // AsyncTask work then runs at once on the calling thread, so background loading finishes
        // inside setup instead of later.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf((AppOpsManager) app.getSystemService(AppOpsManager.class)).setMode(
                AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        for (String label : labels) {
            PackageInfo info = new PackageInfo();
            // The label "Camera" becomes the package "com.example.camera".
            info.packageName = "com.example." + label.toLowerCase();
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = info.packageName;
            info.applicationInfo.nonLocalizedLabel = label;
            pm.installPackage(info);
            ComponentName main = new ComponentName(info.packageName, "Main");
            pm.addActivityIfNotPresent(main);
            // The MAIN and LAUNCHER filter makes the package launchable, so it has a launch
            // intent.
            IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
            filter.addCategory(Intent.CATEGORY_LAUNCHER);
            pm.addIntentFilterForActivity(main, filter);
        }
    }

    @Before
    public void setUp() {
        // Sorted by label, these sit at rows 1 to 3: Browser, Calendar, Camera.
        prepareDevice(app, "Camera", "Browser", "Calendar");
    }

    private HomeActivity start() {
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    private void savePin() {
        // Mode 0 is MODE_PRIVATE; any non-empty code counts as a saved PIN.
        app.getSharedPreferences("settings_pref", 0).edit().putString("code", "1234").commit();
    }

    private static View row(ViewGroup list, int position) {
        // Runs pending main-thread work, so the list has laid out its rows before one is read.
        shadowOf(Looper.getMainLooper()).idle();
        return list.getChildAt(position);
    }

    private static void click(HomeActivity activity, int position) {
        row(activity.allAppsList, position).findViewById(R.id.chkEnable).performClick();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static String next(Intent intent) {
        return intent.getComponent().getClassName();
    }

    private boolean unlocked() {
        return LockerApp.prefs.getBoolean("isappunlocked", false);
    }

    @Test
    public void listsLaunchableAppsByLabel() {
        // The label becomes a SpannableString, so the list must handle a CharSequence that is not
        // a String and still sort it as "Camera".
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo("com.example.camera").applicationInfo.nonLocalizedLabel =
                new SpannableString("Camera");
        HomeActivity activity = start();
        // The expected order is alphabetical, with the locker's own entry first.
        String[] labels = {"App Locker", "Browser", "Calendar", "Camera"};
        for (int i = 0; i < 4; i++) {
            assertEquals(labels[i], text(row(activity.allAppsList, i), R.id.txtAppName));
        }
        // The placeholder entry of a package that is not installed keeps its stored label
        assertEquals("default", text(row(activity.enabledAppsList, 0), R.id.txtCardName));
    }

    @Test
    public void lockingAnAppAsksForAPinFirst() {
        HomeActivity activity = start();
        shadowApp.clearNextStartedActivities();
        click(activity, 1);
        // Without a PIN, the click adds no entry and asks first.
        assertTrue(LockedAppEntry.getByPackage(app, "com.example.browser").isEmpty());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog's positive button leads to the PIN setup screen.
        assertEquals(PinConfigureActivity.class.getName(), next(shadowApp.getNextStartedActivity()));

        savePin();
        click(activity, 1);
        // With a PIN saved, the same click stores exactly one entry.
        assertEquals(1, LockedAppEntry.getByPackage(app, "com.example.browser").size());
        // Row 0 of the enabled list is the placeholder entry, so the newly locked app follows at
        // row 1.
        assertEquals("Browser", text(row(activity.enabledAppsList, 1), R.id.txtCardName));
        // A fresh activity also shows the switch on, so the state is read back from storage.
        assertTrue(((Checkable) row(start().allAppsList, 1).findViewById(R.id.chkEnable)).isChecked());
    }

    private static boolean switchOn(HomeActivity activity, int position) {
        // Rebinding every row makes the switch show what the adapter binds, not what the last tap
        // left on the view.
        activity.allAppsAdapter.notifyDataSetChanged();
        return ((Checkable) row(activity.allAppsList, position).findViewById(R.id.chkEnable)).isChecked();
    }

    @Test
    public void rowsDrawnAgainShowTheSwitchesAsStored() {
        savePin();
        HomeActivity activity = start();
        click(activity, 1);
        click(activity, 2);
        assertTrue(switchOn(activity, 1));
        assertTrue(switchOn(activity, 2));
        // Turning Browser off must leave Calendar's switch on.
        click(activity, 1);
        assertFalse(switchOn(activity, 1));
        assertTrue(switchOn(activity, 2));
    }

    @Test
    public void switchOffAndLongPressRemoveTheEntry() {
        savePin();
        HomeActivity activity = start();
        click(activity, 2);
        // The second click turns the switch off, which deletes the entry again.
        click(activity, 2);
        assertTrue(LockedAppEntry.getByPackage(app, "com.example.calendar").isEmpty());

        click(activity, 2);
        assertEquals(1, LockedAppEntry.getByPackage(app, "com.example.calendar").size());
        // A long press on the enabled card removes the entry as well.
        row(activity.enabledAppsList, 1).performLongClick();
        assertTrue(LockedAppEntry.getByPackage(app, "com.example.calendar").isEmpty());
    }

    @Test
    public void masterSwitchStoresTheStateAndRunsTheService() {
        HomeActivity activity = start();
        String service = LockerService.class.getName();
        // Creating the activity already starts the locker service.
        assertEquals(service, next(shadowApp.getNextStartedService()));
        activity.appEnabledSwitch.performClick();
        assertFalse(LockerApp.prefs.getBoolean("prefIsAppEnabled", true));
        // Turning the switch off stores false and stops the service; turning it on again restarts
        // it.
        assertEquals(service, next(shadowApp.getNextStoppedService()));
        activity.appEnabledSwitch.performClick();
        assertTrue(LockerApp.prefs.getBoolean("prefIsAppEnabled", false));
        assertEquals(service, next(shadowApp.getNextStartedService()));

        // With a PIN saved, switching off asks for it and leaves the locker on
        savePin();
        shadowApp.clearNextStartedActivities();
        activity.appEnabledSwitch.performClick();
        assertEquals(PinValidateActivity.class.getName(), next(shadowApp.getNextStartedActivity()));
        // The PIN screen opened, but the preference is still true.
        assertTrue(LockerApp.prefs.getBoolean("prefIsAppEnabled", false));
    }

    /** Lets the drawer slide: its drag helper moves on when the views are drawn. */
    private static boolean drawerOpenAfterSlide(HomeActivity activity) {
        // Sixty frames of 16 ms give the slide about 960 ms.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            // Drawing the decor view lets the drag helper advance its animation.
            activity.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
        }
        return activity.drawerLayout.isDrawerOpen(activity.findViewById(R.id.nav_view));
    }

    @Test
    public void menuButtonOpensTheDrawerAndBackClosesIt() {
        HomeActivity activity = start();
        activity.findViewById(R.id.imgLeftDrawerMenu).performClick();
        assertTrue(drawerOpenAfterSlide(activity));
        activity.onBackPressed();
        assertFalse(drawerOpenAfterSlide(activity));
        assertFalse(activity.isFinishing());
        // With the drawer closed, back finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void unlockButtonsWithoutProductDetailsOnlyCloseTheDialog() {
        ViewGroup nav = start().findViewById(R.id.nav_view);
        for (int button : new int[]{R.id.btnBuyUnlock, R.id.btnBuyTip, R.id.btnDismiss}) {
            shadowApp.clearNextStartedActivities();
            // Child 0 is the unlock entry; each round opens its dialog again.
            nav.getChildAt(0).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            dialog.findViewById(button).performClick();
            // With no product details loaded, each button only dismisses the dialog and starts no
            // activity.
            assertFalse(dialog.isShowing());
            assertNull(shadowApp.getNextStartedActivity());
        }
        // Once unlocked, the drawer no longer offers it
        LockerApp.prefs.edit().putBoolean("isappunlocked", true).commit();
        // No children are left, so the unlock entry is gone.
        assertEquals(0, ((ViewGroup) start().findViewById(R.id.nav_view)).getChildCount());
    }

    @Test
    public void onlyAPaidPurchaseReportedToTheAppUnlocksIt() throws Exception {
        HomeActivity activity = start();
        assertFalse(unlocked());
        // The purchase reported with state 4 leaves the app locked.
        activity.purchaseListener.a(new c(0), List.of(new Purchase("{\"purchaseState\":4}")));
        assertFalse(unlocked());
        // Not yet acknowledged: the acknowledgement fails without a connection, the unlock stays
        activity.purchaseListener.a(new c(0), List.of(new Purchase("{\"acknowledged\":false,\"purchaseToken\":\"t\"}")));
        assertTrue(unlocked());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The unlock is confirmed with a thank-you dialog.
        assertEquals("Thank you for the purchase", text(dialog.getWindow().getDecorView(), androidx.appcompat.R.id.alertTitle));
    }

    @Test
    public void purchaseHandlerKeepsOnlyTheTwoProducts() throws Exception {
        PurchaseHandler handler = new PurchaseHandler(start());
        // Neither purchase matches: one names an unrelated product, the other names the tip
        // product with purchaseState 4.
        handler.handlePurchases(List.of(new Purchase("{\"productId\":\"com.example.other\"}"),
                new Purchase("{\"productIds\":[\"com.example.applockerfree.tip\"],\"purchaseState\":4}")));
        assertFalse(unlocked());
        // A list of product ids counts when any entry is the unlock product, here the second one.
        handler.handlePurchases(List.of(new Purchase("{\"productIds\":[\"x\",\"com.example.applockerfree.unlock\"]}")));
        assertTrue(unlocked());
    }

    @Test
    public void aLetterScrollsToTheFirstAppStartingWithIt() {
        // Installs 26 more apps, "App" to "Zpp", one for each letter.
        prepareDevice(app, "ABCDEFGHIJKLMNOPQRSTUVWXYZ".chars().mapToObj(letter -> (char) letter + "pp").toArray(String[]::new));
        HomeActivity activity = start();
        row(activity.allAppsList, 0);
        // Scrolling first means the jump has to move the list, rather than finding the target
        // already in place.
        activity.allAppsList.scrollBy(0, 60);
        activity.allAppsList.scrollBy(0, 60);
        row(activity.allAppsList, 0);
        // Aims at the middle of the letter's slot: T is index 19, so on a 520-pixel bar y = 520 ×
        // 19.5 / 26 = 390.
        float y = activity.sideBar.getHeight() * ('T' - 'A' + 0.5f) / 26;
        activity.sideBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, y, 0));
        // The first visible row is now the first app whose label starts with T.
        assertEquals("Tpp", text(row(activity.allAppsList, 0), R.id.txtAppName));
    }

    @Test
    public void pausingAndDestroyingReleaseWhatTheScreenHolds() throws Exception {
        ComponentName store = new ComponentName("com.android.vending", "Billing");
        // A fake billing service lets the billing client bind, so there is a connection to release
        // later.
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(store);
        shadowOf(app.getPackageManager()).addIntentFilterForService(store, new IntentFilter("com.android.vending.billing.InAppBillingService.BIND"));
        List<Runnable> loading = new ArrayList<>();
        // Loading tasks are kept instead of run, so they can be run after the activity is gone.
        ShadowPausedAsyncTask.overrideExecutor(loading::add);
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity activity = controller.get();
        controller.pause();
        // Pausing leaves no pending handler message or callback; resuming posts work again.
        assertFalse(activity.handler.hasMessagesOrCallbacks());
        controller.resume();
        assertTrue(activity.handler.hasMessagesOrCallbacks());

        controller.pause().stop().destroy();
        // Destroying the activity dismissed the dialog the screen had shown.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The held loading tasks run after destroy and must not fail.
        loading.forEach(Runnable::run);
        shadowOf(Looper.getMainLooper()).idle();
        // The connection the test reads from billingClient.i was unbound, and no receiver of type
        // h1.m remains registered.
        assertTrue(shadowApp.getUnboundServiceConnections().contains(activity.billingClient.i));
        assertTrue(shadowApp.getRegisteredReceivers().stream().noneMatch(wrapper -> wrapper.broadcastReceiver instanceof h1.m));
    }

    @Test
    public void theFourthStartOpensTheRatingPopup() {
        // Five starts in a row; only the fourth may open RatingPopupActivity among all the
        // activities it starts.
        for (int i = 1; i <= 5; i++) {
            shadowApp.clearNextStartedActivities();
            start();
            boolean rating = false;
            for (Intent intent; (intent = shadowApp.getNextStartedActivity()) != null; ) {
                // Every started activity is drained, so starts from one round don't carry over
                // into the next.
                rating |= next(intent).equals(RatingPopupActivity.class.getName());
            }
            assertEquals(i == 4, rating);
        }
    }
}
