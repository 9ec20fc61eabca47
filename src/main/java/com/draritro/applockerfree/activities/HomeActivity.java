/*
 * Runs the home screen of an app locker: a vertical list of every launcher app with a letter side
 * bar, a horizontal card strip of locked apps under a rotating header, and a master switch for the
 * locking service. onCreate builds the views, starts LoadAppsTask to read launcher apps in the
 * background, and opens a Play Billing connection whose results reach purchaseListener and
 * handlePurchase, which write the "isappunlocked" preference. onResume reloads the locked entries,
 * sends the user to PermissionActivity when either PermissionChecker check fails, and starts or
 * stops LockerService from "prefIsAppEnabled". Switch toggles and long presses change rows through
 * DBAppsContentProvider and then call refreshAppLists, which rebuilds the card strip, shares the
 * locked list with the all-apps adapter and restarts the header rotation on the shared handler.
 */
package com.draritro.applockerfree.activities;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.appcompat.widget.m;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.draritro.applockerfree.LockerApp;
import com.draritro.applockerfree.LockerService;
import com.draritro.applockerfree.R;
import com.draritro.applockerfree.data.DBAppsContentProvider;
import com.draritro.applockerfree.lock.PinValidateActivity;
import com.draritro.applockerfree.widgets.WaveSideBarView;
import com.google.android.gms.internal.play_billing.u_2;
import com.google.android.material.navigation.NavigationView;

import h1.j_2;
import h1.o_2;
import h1.p_2;
import app.home.BuyFirstSkuListener;
import app.home.BuySecondSkuListener;
import app.home.DismissDialogListener;
import app.home.LetterSideBarListener;
import app.home.RestartAppListener;
import app.home.StartupHandler;
import adapters.AllAppsAdapter;
import adapters.EnabledAppsAdapter;
import models.InstalledAppInfo;
import data.LockedAppEntry;
import pincode.PinCheckResult;
import status.PinStatusProvider;
import util.AppStartupHelper;
import util.PermissionChecker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONObject;

/**
 * Acts as its own click listener for the drawer button and the master switch, and as the drawer's
 * item listener; the public fields are read and written by the inner listener classes and the
 * scroll listener as well as by the lifecycle methods.
 */
public class HomeActivity extends androidx.appcompat.app.AppCompatActivity
        implements View.OnClickListener, NavigationView.OnNavigationItemSelectedListener {

    public static final int DEFAULT_INDEX = 0;

    public DrawerLayout drawerLayout;
    public FrameLayout headerContainer;
    public WaveSideBarView sideBar;
    public AllAppsAdapter allAppsAdapter;
    public TextView emptyView;
    public RecyclerView allAppsList;
    public RecyclerView enabledAppsList;
    public SwitchCompat appEnabledSwitch;
    public TextView primaryHeader;
    public TextView secondaryHeader;
    /**
     * Built with the no-argument constructor during activity construction on the main thread, so
     * its posts run on the UI thread; removeCallbacksAndMessages(null) in onPause and
     * restartHeaderAnimation drops every pending header post at once.
     */
    public final Handler handler = new Handler();
    /**
     * These three are read from resources in onCreate: each header swap lasts labelsAnimDuration,
     * and a header slides between leftOffset (shown) and cardWidth (hidden to the right).
     */
    public long labelsAnimDuration;
    public int leftOffset;
    public int cardWidth;
    /**
     * In milliseconds: the first swap comes 8000 ms after restartHeaderAnimation, then one every
     * 8000 ms while locked apps exist.
     */
    public final int headerRotateInterval = 8000;
    public String headerText = "Long press to remove";
    /**
     * allApps is filled and sorted by LoadAppsTask; enabledApps is replaced by refreshAppLists and
     * LoadAppsTask and has entries removed in place by AppToggleListener.
     */
    public List<InstalledAppInfo> allApps;
    public List<LockedAppEntry> enabledApps;
    public LinearLayoutManager allAppsLayoutManager;
    public LinearLayoutManager enabledAppsLayoutManager;
    /**
     * scrollOffset sums the dy values that point toward a side bar change, and sidebarHidden
     * records which way the bar is; see SidebarScrollListener for the 25 px thresholds.
     */
    public int scrollOffset = 0;
    public boolean sidebarHidden = true;
    public LoadAppsTask loadAppsTask;

    /**
     * Stays null until onCreate builds it, and onDestroy releases it; handlePurchase reads it from
     * the activity, so it must exist before a purchase is acknowledged.
     */
    public com.android.billingclient.api.a_2 billingClient = null;
    public List<SkuDetails> skuDetails = null;
    /**
     * Handed to the billing client constructor in onCreate, so purchase results come back here.
     */
    public final h1.e_2 purchaseListener = new h1.e_2() {
        public final void a(com.android.billingclient.api.c billingResult, List<Purchase> purchases) {
            int responseCode = billingResult.a;
            // A code of 0 with a list shows the unlock dialog once and then handles every
            // purchase; a code of 7 shows the dialog alone; 1 and any other code change nothing.
            if (responseCode == 0 && purchases != null) {
                showUnlockedDialog(HomeActivity.this);
                for (Purchase purchase : purchases) {
                    handlePurchase(HomeActivity.this, purchase);
                }
            } else {
                if (responseCode != 1) {
                    if (responseCode == 7) {
                        showUnlockedDialog(HomeActivity.this);
                        return;
                    }
                }
            }
        }
    };

    /**
     * commit() writes the flag synchronously before the dialog appears, so the unlock holds even
     * if the user picks "Ok" instead of "Restart"; onCreate then hides the navUnlock item on the
     * next start.
     */
    public static void showUnlockedDialog(HomeActivity activity) {
        LockerApp.prefs.edit().putBoolean("isappunlocked", true).commit();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("Thank you for the purchase");
        builder.setMessage("App unlocked successfully, Please restart the app.");
        builder.setIcon(R.mipmap.ic_launcher);
        RestartAppListener onClickListener = new RestartAppListener(activity);
        builder.setPositiveButton("Restart", onClickListener);
        builder.setNegativeButton("Ok", null);
        builder.create().show();
    }

    /**
     * Reads "purchaseState" from the purchase JSON, defaulting to 1; 4 maps to 2, which clears the
     * unlock flag, while any other value, a missing key included, sets it. Example: purchaseState
     * 0 gives 1 and unlocks; 4 gives 2 and locks again.
     */
    public static void handlePurchase(HomeActivity activity, Purchase purchase) {
        int purchaseState = purchase.c.optInt("purchaseState", 1);
        int purchaseState2 = purchaseState == 4 ? 2 : 1;
        if (purchaseState2 == 1) {
            LockerApp.prefs.edit().putBoolean("isappunlocked", true).commit();
            JSONObject json = purchase.c;
            // Only a purchase whose "acknowledged" is false goes on to the acknowledgement; a
            // missing key counts as true and stops here.
            if (!json.optBoolean("acknowledged", true)) {
                // Takes "token" and falls back to "purchaseToken"; an empty string is turned away
                // by the TextUtils.isEmpty branch once o() passes.
                String purchaseToken = json.optString("token", json.optString("purchaseToken"));
                if (purchaseToken != null) {
                    // Acknowledge the purchase through the billing client
                    h1.a_2 acknowledgeParams = new h1.a_2();
                    acknowledgeParams.a = purchaseToken;
                    a0.b_2 responseListener = new a0.b_2();
                    com.android.billingclient.api.a_2 billingClient = activity.billingClient;
                    m eventLogger;
                    com.android.billingclient.api.c billingResult;
                    // Each branch picks a billingResult and an error code, starting from 2 for the
                    // first branch, and all of them end in the single eventLogger.e call after the
                    // chain.
                    int errorCode = 2;
                    if (!billingClient.o()) {
                        eventLogger = billingClient.g;
                        billingResult = com.android.billingclient.api.d_2.k;
                    } else if (TextUtils.isEmpty(acknowledgeParams.a)) {
                        u_2.e("BillingClient", "Please provide a valid purchase token.");
                        eventLogger = billingClient.g;
                        billingResult = com.android.billingclient.api.d_2.h;
                        errorCode = 26;
                    } else if (billingClient.m) {
                        // When u(...) returns non-null, the acknowledgement has been handed to o_2
                        // along with 30000L and p_2, and the method returns without reporting; a
                        // null result falls through to code 25 with s()'s result.
                        if (billingClient.u(new o_2(billingClient, acknowledgeParams, responseListener, 0), 30000L,
                                new p_2(billingClient, responseListener, 0), billingClient.q()) != null) {
                            return;
                        }
                        billingResult = billingClient.s();
                        eventLogger = billingClient.g;
                        errorCode = 25;
                    } else {
                        eventLogger = billingClient.g;
                        billingResult = com.android.billingclient.api.d_2.b;
                        errorCode = 27;
                    }
                    eventLogger.e(a0.b_2.R(errorCode, 3, billingResult));
                    return;
                }
                throw new IllegalArgumentException("Purchase token must be set");
            }
        } else {
            LockerApp.prefs.edit().putBoolean("isappunlocked", false).commit();
        }
    }

    @Override
    public final void onBackPressed() {
        // Back closes an open drawer first, and only leaves the screen when the drawer is already
        // shut.
        if (this.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawers();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Only the master switch and the drawer button are handled; any other view id does nothing.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id != R.id.chkAppEnable) {
            if (id == R.id.imgLeftDrawerMenu) {
                this.drawerLayout.openDrawer(Gravity.LEFT);
            }
        } else {
            // SwitchCompat flips its checked state before calling the click listener, so this is
            // the state the user just chose.
            boolean isAppEnabled = this.appEnabledSwitch.isChecked();
            // Turning the switch off asks for the PIN status; when the result's data is true,
            // PinValidateActivity starts with "isSelfCheck" and the switch is put back on. The
            // preference below stores whatever the switch shows at that moment, so the result
            // depends on whether the LiveData delivers before or after that write.
            if (!isAppEnabled) {
                LiveData<PinCheckResult> pinCodeResult = PinStatusProvider.getPinStatus(this);
                pinCodeResult.observe(this, new androidx.lifecycle.Observer() {
                    @Override
                    public final void onChanged(Object o) {
                        PinCheckResult pinCheckResult = (PinCheckResult) o;
                        if (pinCheckResult != null && (Boolean) pinCheckResult.data) {
                            final Intent pinValidateActivity = new Intent(HomeActivity.this, PinValidateActivity.class);
                            pinValidateActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("isSelfCheck", true);
                            pinValidateActivity.putExtras(bundle);
                            HomeActivity.this.startActivity(pinValidateActivity);
                            HomeActivity.this.appEnabledSwitch.setChecked(true);
                        }
                        if (pinCheckResult != null && pinCheckResult.error != null) {
                            Toast.makeText(HomeActivity.this, "Can not get pin code info", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
            // updateLockService reads the preference rather than the switch, so this synchronous
            // write must come before it.
            LockerApp.prefs.edit().putBoolean("prefIsAppEnabled", this.appEnabledSwitch.isChecked()).commit();
            updateLockService();
        }
    }

    // The drawer's items: navUnlock offers the paid unlock and the tip
    @Override
    public final boolean onNavigationItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.navUnlock) {
            this.drawerLayout.closeDrawers();
            // Each of the three buttons gets the dialog, and the dismiss button only closes it.
            View dialogView = getLayoutInflater().inflate(R.layout.dialog_unlock, null);
            AlertDialog dialog = new AlertDialog.Builder(this).setTitle(menuItem.getTitle()).setView(dialogView).create();
            dialogView.findViewById(R.id.btnBuyUnlock).setOnClickListener(new BuyFirstSkuListener(this, dialog));
            dialogView.findViewById(R.id.btnBuyTip).setOnClickListener(new BuySecondSkuListener(this, dialog));
            dialogView.findViewById(R.id.btnDismiss).setOnClickListener(new DismissDialogListener(dialog));
            dialog.show();
        }
        // Returns true for every item, so any tapped item is shown as selected, though only
        // navUnlock has an action.
        return true;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate and setContentView so the views inflate with
        // the dark styles.
        if (LockerApp.prefs.getBoolean("key_dark_theme", false)) {
            this.setTheme(R.style.DarkTheme);
        }
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_home);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        drawerLayout = findViewById(R.id.drawer_layout);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        if (LockerApp.prefs.getBoolean("isappunlocked", false)) {
            navigationView.getMenu().findItem(R.id.navUnlock).setVisible(false);
        }
        this.headerContainer = findViewById(R.id.viewContainerHeader);
        // Kept hidden until refreshAppLists finds at least one locked app.
        this.headerContainer.setVisibility(View.GONE);
        this.labelsAnimDuration = getResources().getInteger(R.integer.labels_animation_duration);
        this.leftOffset = getResources().getDimensionPixelSize(R.dimen.left_offset);
        this.cardWidth = getResources().getDimensionPixelSize(R.dimen.card_width);
        this.primaryHeader = findViewById(R.id.txtContainerHeader);
        this.secondaryHeader = findViewById(R.id.txtContainerHeader2);
        // Starting layout for the rotation: the primary header sits shown at leftOffset, the
        // secondary waits at cardWidth fully transparent.
        this.primaryHeader.setX(this.leftOffset);
        this.secondaryHeader.setX(this.cardWidth);
        this.secondaryHeader.setAlpha(0);
        this.sideBar = findViewById(R.id.side_view);
        findViewById(R.id.imgLeftDrawerMenu).setOnClickListener(this);
        this.appEnabledSwitch = findViewById(R.id.chkAppEnable);
        this.appEnabledSwitch.setOnClickListener(this);
        // Defaults to true when the preference is absent, the same default updateLockService uses.
        this.appEnabledSwitch.setChecked(LockerApp.prefs.getBoolean("prefIsAppEnabled", true));
        this.emptyView = findViewById(R.id.txtEmptyView);
        this.emptyView.setVisibility(View.VISIBLE);
        this.enabledAppsList = findViewById(R.id.recyclerViewEnabledApps);
        this.enabledAppsLayoutManager = new LinearLayoutManager(this);
        this.enabledAppsLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        this.enabledAppsList.setLayoutManager(this.enabledAppsLayoutManager);
        this.allAppsList = findViewById(R.id.recyclerViewAllApps);
        this.allAppsLayoutManager = new LinearLayoutManager(this);
        this.allAppsLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        this.allAppsList.setLayoutManager(this.allAppsLayoutManager);
        // The side bar stays gone until the first downward scroll passes the threshold.
        this.sideBar.setVisibility(View.GONE);
        this.sideBar.setOnTouchLetterChangeListener(new LetterSideBarListener(this));
        this.allAppsList.addOnScrollListener(new HomeSidebarScrollListener(this));
        // enabledApps is still null here, so this call only clears the handler and posts nothing;
        // the rotation starts from refreshAppLists in onResume.
        restartHeaderAnimation();
        this.enabledApps = LockedAppEntry.getAll(this);
        this.loadAppsTask = new LoadAppsTask();
        // The single empty-string argument is not read by doInBackground.
        this.loadAppsTask.execute(new String[]{""});
        AppStartupHelper.init(this.getApplicationContext());
        // Until "isRateclicked" is set, the counter steps 0, 1, 2, 3, 4 over successive creations;
        // the creation that reads 3 also opens RatingPopupActivity and the one that reads 4 resets
        // to 0, so the popup appears on the 4th, 9th, 14th creation and so on.
        if (!LockerApp.prefs.getBoolean("isRateclicked", false)) {
            int countofratingask = LockerApp.prefs.getInt("countofratingask", 0);
            if (countofratingask >= 4) {
                LockerApp.prefs.edit().putInt("countofratingask", 0).commit();
            } else {
                LockerApp.prefs.edit().putInt("countofratingask", countofratingask + 1).commit();
                if (countofratingask == 3 && !LockerApp.prefs.getBoolean("isRateclicked", false)) {
                    Intent ratingPopupIntent = new Intent(this, RatingPopupActivity.class);
                    ratingPopupIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    this.startActivity(ratingPopupIntent);
                }
            }
        }
        // The client receives purchaseListener; every early exit below passes a result straight to
        // startupHandler.queryInventory, and the bind path hands startupHandler to j_2 instead.
        h1.e_2 listener = purchaseListener;
        if (listener != null) {
            billingClient = new com.android.billingclient.api.a_2(this, listener);
            StartupHandler startupHandler = new StartupHandler(this);
            com.android.billingclient.api.a_2 billingClient = this.billingClient;
            // If o() is already true the client is reused and queryInventory gets d_2.j at once; b
            // values of 1 or 3 report d_2.d or d_2.k with codes 37 or 38; any other value starts a
            // new binding.
            if (billingClient.o()) {
                u_2.d("BillingClient", "Service connection is valid. No need to re-initialize.");
                billingClient.g.f(a0.b_2.T(6));
                startupHandler.queryInventory(com.android.billingclient.api.d_2.j);
            } else {
                com.android.billingclient.api.c setupError;
                if (billingClient.b == 1) {
                    u_2.e("BillingClient", "Client is already in the process of connecting to billing service.");
                    setupError = com.android.billingclient.api.d_2.d;
                    billingClient.g.e(a0.b_2.R(37, 6, setupError));
                    startupHandler.queryInventory(setupError);
                } else if (billingClient.b == 3) {
                    u_2.e("BillingClient", "Client was already closed and can't be reused. Please create another instance.");
                    setupError = com.android.billingclient.api.d_2.k;
                    billingClient.g.e(a0.b_2.R(38, 6, setupError));
                    startupHandler.queryInventory(setupError);
                } else {
                    // Register the purchases receiver and bind to the Play billing service
                    billingClient.b = 1;
                    m receiverManager = billingClient.e;
                    boolean bound = false;
                    int errorCode = 1;
                    IntentFilter intentFilter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
                    intentFilter.addAction("com.android.vending.billing.ALTERNATIVE_BILLING");
                    h1.m purchasesReceiver = (h1.m) receiverManager.b;
                    Context context = (Context) receiverManager.a;
                    // purchasesReceiver.c prevents registering the receiver twice; onDestroy
                    // unregisters it and clears the flag.
                    if (!purchasesReceiver.c) {
                        // From API 33 the receiver is registered through ContextCompat with
                        // RECEIVER_EXPORTED; older versions use the two-argument registerReceiver.
                        if (Build.VERSION.SDK_INT >= 33) {
                            ContextCompat.registerReceiver(context, (h1.m) purchasesReceiver.d.b, intentFilter, ContextCompat.RECEIVER_EXPORTED);
                        } else {
                            context.registerReceiver((h1.m) purchasesReceiver.d.b, intentFilter);
                        }
                        purchasesReceiver.c = true;
                    }
                    u_2.d("BillingClient", "Starting in-app billing setup.");
                    billingClient.i = new j_2(billingClient, startupHandler);
                    Intent bindIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
                    bindIntent.setPackage("com.android.vending");
                    // Resolves the bind action limited to the com.android.vending package and uses
                    // only the first match: nothing resolved leaves code 41, a different package
                    // or a null service name gives 40, and a false bindService gives 39.
                    List<ResolveInfo> list = billingClient.f.getPackageManager().queryIntentServices(bindIntent, 0);
                    if (list != null && !list.isEmpty()) {
                        ServiceInfo serviceInfo = list.get(0).serviceInfo;
                        if (serviceInfo != null) {
                            String packageName = serviceInfo.packageName;
                            String serviceName = serviceInfo.name;
                            if (!"com.android.vending".equals(packageName)) {
                                u_2.e("BillingClient", "The device doesn't have valid Play Store.");
                                errorCode = 40;
                            } else if (serviceName == null) {
                                u_2.e("BillingClient", "The device doesn't have valid Play Store.");
                                errorCode = 40;
                            } else {
                                ComponentName component = new ComponentName(packageName, serviceName);
                                Intent intent2 = new Intent(bindIntent);
                                intent2.setComponent(component);
                                intent2.putExtra("playBillingLibraryVersion", billingClient.c);
                                if (billingClient.f.bindService(intent2, billingClient.i, 1)) {
                                    u_2.d("BillingClient", "Service was bonded successfully.");
                                    bound = true;
                                } else {
                                    u_2.e("BillingClient", "Connection to Billing service is blocked.");
                                    errorCode = 39;
                                }
                            }
                        }
                    } else {
                        errorCode = 41;
                    }
                    // Any failure resets b to 0 so a later setup can try again, and reports d_2.c
                    // with the branch's code.
                    if (!bound) {
                        billingClient.b = 0;
                        u_2.d("BillingClient", "Billing service unavailable on device.");
                        setupError = com.android.billingclient.api.d_2.c;
                        billingClient.g.e(a0.b_2.R(errorCode, 6, setupError));
                        startupHandler.queryInventory(setupError);
                    }
                }
            }
        } else {
            throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Reloads the locked entries first, so changes made on other screens show before any
        // permission redirect.
        refreshAppLists();

        final Intent permissionActivity = new Intent(this, PermissionActivity.class);
        // Either failed check opens PermissionActivity and returns, so the switch sync, the PIN
        // recheck and the service update wait for a later resume with both checks passing.
        if (!PermissionChecker.isUsageAccessGranted(this)) {
            this.startActivity(permissionActivity);
            return;
        } else if (!PermissionChecker.isOverlayPermissionGranted(this)) {
            this.startActivity(permissionActivity);
            return;
        }

        this.appEnabledSwitch.setChecked(LockerApp.prefs.getBoolean("prefIsAppEnabled", true));

        // Rechecks the PIN when the last success is more than 5000 ms old; a missing key reads as
        // 0, so the first resume always rechecks. Example: a success at time t followed by a
        // resume at t + 3000 skips the check.
        long pinVerifiedTimeInMilli = LockerApp.prefs.getLong("lastPinSuccessInMIli", 0);
        if ((pinVerifiedTimeInMilli + 5000) < System.currentTimeMillis()) {
            // recheck pin
            LiveData<PinCheckResult> pinCodeResult = PinStatusProvider.getPinStatus(this);
            // StartupHandler also serves as the observer of the PIN status here.
            pinCodeResult.observe(this, new StartupHandler(this));
        }

        updateLockService();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // onResume starts the header animation again through refreshAppLists
        handler.removeCallbacksAndMessages(null);
    }

    // Releases what onCreate started: the loading dialog, the purchases receiver and the billing binding
    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Dismissing the progress dialog keeps it from outliving the activity when it is destroyed
        // mid-load.
        if (loadAppsTask != null && loadAppsTask.progressDialog != null) {
            loadAppsTask.progressDialog.dismiss();
        }
        com.android.billingclient.api.a_2 billingClient = this.billingClient;
        if (billingClient != null) {
            h1.m purchasesReceiver = (h1.m) billingClient.e.b;
            if (purchasesReceiver.c) {
                billingClient.f.unregisterReceiver((h1.m) purchasesReceiver.d.b);
                purchasesReceiver.c = false;
            }
            // 1 connecting and 2 connected both follow a successful bindService
            if (billingClient.b == 1 || billingClient.b == 2) {
                billingClient.f.unbindService(billingClient.i);
            }
            // Setting b to 3 sends any later setup call on this client to the "already closed"
            // branch.
            billingClient.b = 3;
        }
    }

    /**
     * On API 26 and above the service is started with startForegroundService, which the platform
     * requires to be followed by a startForeground call from the service.
     */
    public final void updateLockService() {
        final boolean isAppEnabled = LockerApp.prefs.getBoolean("prefIsAppEnabled", true);
        if (isAppEnabled) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(new Intent(this, LockerService.class));
            } else {
                startService(new Intent(this, LockerService.class));
            }
        } else {
            stopService(new Intent(this, LockerService.class));
        }
    }

    /**
     * Clears every pending post first so repeated calls never stack two rotations, then schedules
     * one only when locked apps exist; the runnable re-posts itself every headerRotateInterval.
     */
    public final void restartHeaderAnimation() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

        if (enabledApps != null && enabledApps.size() > 0) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    HomeActivity.this.headerText = "Long press to remove";
                    final String text = HomeActivity.this.headerText;
                    TextView topView;
                    TextView bottomView;
                    // Whichever header is more opaque is the one shown. Example: primary alpha 1,
                    // secondary 0: the secondary jumps to x 0 and slides to leftOffset while
                    // fading in, the primary slides to cardWidth while fading out, and the next
                    // run picks the secondary as the shown one.
                    if (HomeActivity.this.primaryHeader.getAlpha() > HomeActivity.this.secondaryHeader.getAlpha()) {
                        topView = HomeActivity.this.primaryHeader;
                        bottomView = HomeActivity.this.secondaryHeader;
                    } else {
                        topView = HomeActivity.this.secondaryHeader;
                        bottomView = HomeActivity.this.primaryHeader;
                    }
                    bottomView.setX(0);
                    int oppositeX = HomeActivity.this.cardWidth;
                    bottomView.setText(text);
                    ObjectAnimator alphaTop = ObjectAnimator.ofFloat(bottomView, "alpha", 1);
                    ObjectAnimator alphaBottom = ObjectAnimator.ofFloat(topView, "alpha", 0);
                    ObjectAnimator xTop = ObjectAnimator.ofFloat(bottomView, "x", HomeActivity.this.leftOffset);
                    ObjectAnimator xBottom = ObjectAnimator.ofFloat(topView, "x", oppositeX);
                    AnimatorSet animatorSet = new AnimatorSet();
                    animatorSet.playTogether(alphaTop, alphaBottom, xTop, xBottom);
                    animatorSet.setDuration(HomeActivity.this.labelsAnimDuration);
                    animatorSet.start();
                    handler.postDelayed(this, headerRotateInterval);
                }
            }, headerRotateInterval);
        }
    }

    public final void refreshAppLists() {
        // The same list object goes to allAppsAdapter.lockedApps, so the all-apps switches reflect
        // the freshly read locked entries.
        enabledApps = LockedAppEntry.getAll(this);
        if (allAppsAdapter != null) {
            allAppsAdapter.lockedApps = enabledApps;
        }

        // With no locked apps the strip and header are hidden and the empty view shown; otherwise
        // a new EnabledAppsAdapter is built from the fresh list each time.
        if (enabledApps.size() <= 0 || enabledAppsList == null) {
            enabledAppsList.setVisibility(View.GONE);
            headerContainer.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
            enabledAppsList.setVisibility(View.VISIBLE);
            headerContainer.setVisibility(View.VISIBLE);

            EnabledAppsAdapter enabledAppsAdapter = new EnabledAppsAdapter(enabledApps,
                    enabledApps.size(),
                    new AppToggleListener(),
                    this,
                    new RemoveAppListener());
            enabledAppsList.setAdapter(enabledAppsAdapter);
        }

        // Runs on both branches, so an empty list also cancels the rotation.
        restartHeaderAnimation();
    }

    public final class AppLabelComparator implements Comparator<InstalledAppInfo> {
        @Override
        public final int compare(InstalledAppInfo app1, InstalledAppInfo app2) {
            // String.compareTo compares by character code, so uppercase labels sort before
            // lowercase ones and the empty labels left by failed lookups sort first.
            return app1.appName.compareTo(app2.appName);
        }
    }

    /**
     * onPreExecute shows the progress dialog on the UI thread, doInBackground reads and sorts
     * launcher apps off it, and onPostExecute dismisses the dialog and installs the all-apps
     * adapter; the String result is always empty.
     */
    public final class LoadAppsTask extends AsyncTask<String, String, String> {

        public ProgressDialog progressDialog;

        public final String result = "";

        @Override
        public final void onPreExecute() {
            this.progressDialog = ProgressDialog.show(HomeActivity.this, "Please wait", "Loading all apps...");
        }

        @Override
        public final String doInBackground(String... args) {
            Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
            mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

            // Returns one ResolveInfo per launcher activity, so an app with two launcher
            // activities is listed twice.
            final List<ResolveInfo> packageList = getPackageManager().queryIntentActivities(
                    mainIntent, 0);

            List<InstalledAppInfo> installedAppList = new ArrayList<InstalledAppInfo>();

            for (ResolveInfo resolveInfo : packageList) {
                ActivityInfo activityInfo = resolveInfo.activityInfo;
                InstalledAppInfo appInfo = new InstalledAppInfo();
                String packageName = appInfo.packageName = activityInfo.applicationInfo.packageName;
                PackageManager packageManager = getPackageManager();
                String applicationLabel;
                // The label falls back to "" when the package cannot be found, for example if it
                // was removed after the query.
                try {
                    ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, 0);
                    if (applicationInfo != null) {
                        applicationLabel = packageManager.getApplicationLabel(applicationInfo).toString();
                    } else {
                        applicationLabel = "";
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                    applicationLabel = "";
                }
                appInfo.appName = applicationLabel;
                installedAppList.add(appInfo);
            }

            // Set on the background thread; AsyncTask runs onPostExecute after doInBackground
            // finishes, and that is where the list is read.
            HomeActivity.this.allApps = installedAppList;

            Collections.sort(HomeActivity.this.allApps, new AppLabelComparator());

            // Re-read here so the adapter built in onPostExecute gets the current locked entries.
            HomeActivity.this.enabledApps = LockedAppEntry.getAll(HomeActivity.this);

            return result;
        }

        @Override
        public final void onProgressUpdate(String... args) {
        }

        @Override
        public final void onPostExecute(final String result) {
            this.progressDialog.dismiss();
            HomeActivity.this.allAppsAdapter = new AllAppsAdapter(HomeActivity.this,
                    HomeActivity.this.allApps,
                    HomeActivity.this.allApps.size(),
                    new AppToggleListener(),
                    HomeActivity.this.enabledApps);
            HomeActivity.this.allAppsList.setAdapter(HomeActivity.this.allAppsAdapter);
        }
    }

    /**
     * Shared by both adapters: the switch's tag holds a package name, and the database is changed
     * straight away from the switch state while the PIN check runs through LiveData.
     */
    public final class AppToggleListener implements View.OnClickListener {

        @Override
        public final void onClick(View view) {
            if (view.getId() == R.id.chkEnable) {
                final String packageName = view.getTag().toString();
                final SwitchCompat enableSwitch = (SwitchCompat) view;
                LiveData<PinCheckResult> pinCodeResult = PinStatusProvider.getPinStatus(HomeActivity.this);
                pinCodeResult.observe(HomeActivity.this, new androidx.lifecycle.Observer() {
                    @Override
                    public final void onChanged(Object o) {
                        PinCheckResult pinCheckResult = (PinCheckResult) o;
                        // When the result's data is false, the user is asked to create a pincode
                        // and the switch is forced off.
                        if (pinCheckResult != null && !(Boolean) pinCheckResult.data) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(AppToggleListener.this.outerActivity());
                            builder.setTitle("Please create pincode");
                            builder.setMessage("Please create pincode, and save it with you.\nIn case you miss it, you have to reinstall the app.");
                            PinConfigureClickListener onClickListener = new PinConfigureClickListener(HomeActivity.this);
                            builder.setPositiveButton(android.R.string.yes, onClickListener);
                            builder.setIcon(R.mipmap.ic_launcher);
                            builder.create().show();
                            enableSwitch.setChecked(false);
                        } else if (pinCheckResult != null && pinCheckResult.error != null) {
                            Toast.makeText(AppToggleListener.this.outerActivity(), "Can not get pin code info", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

                // Unchecked: the first entry whose package matches, ignoring case, is dropped from
                // both in-memory lists, then every row stored for the package is deleted by its
                // _id.
                if (!enableSwitch.isChecked()) {
                    LockedAppEntry dbEntry = null;
                    for (LockedAppEntry entry : HomeActivity.this.enabledApps) {
                        if (entry.packageName.equalsIgnoreCase(packageName)) {
                            dbEntry = entry;
                            break;
                        }
                    }
                    if (dbEntry != null) {
                        HomeActivity.this.enabledApps.remove(dbEntry);
                        HomeActivity.this.allAppsAdapter.lockedApps.remove(dbEntry);
                    }

                    final ArrayList<LockedAppEntry> dbEntryList = LockedAppEntry.getByPackage(HomeActivity.this, packageName);
                    if (dbEntryList.size() > 0) {
                        for (LockedAppEntry item : dbEntryList) {
                            HomeActivity.this.getContentResolver().delete(
                                    DBAppsContentProvider.CONTENT_URI,
                                    "_id=" + item.id,
                                    null);
                        }
                    }
                } else {
                    // Checked: an existing row for the package ends the handler early, so
                    // duplicates are never inserted and refreshAppLists is not called; otherwise a
                    // row with priority 200 and status 0 is inserted.
                    final ArrayList<LockedAppEntry> dbEntryList = LockedAppEntry.getByPackage(HomeActivity.this, packageName);
                    if (dbEntryList.size() != 0) {
                        return;
                    }
                    LockedAppEntry dbEntry = new LockedAppEntry();
                    dbEntry.label = "";
                    dbEntry.priority = 200;
                    dbEntry.packageName = packageName;
                    dbEntry.status = 0;
                    dbEntry.extra = "";
                    LockedAppEntry.insert(dbEntry, HomeActivity.this);
                }

                // Rebuilds the card strip and restarts the header rotation after the database
                // change.
                HomeActivity.this.refreshAppLists();
            }
        }

        final HomeActivity outerActivity() {
            return HomeActivity.this;
        }
    }

    /**
     * The long-pressed card's tag holds the row _id; Integer.valueOf throws NumberFormatException
     * if the tag is not numeric.
     */
    public final class RemoveAppListener implements View.OnLongClickListener {
        @Override
        public final boolean onLongClick(View view) {
            if (view.getId() == R.id.cardTop) {
                Integer addedId = Integer.valueOf(view.getTag().toString());
                HomeActivity.this.getContentResolver().delete(
                        DBAppsContentProvider.CONTENT_URI,
                        "_id=" + addedId,
                        null);
                // After the delete the lists are reloaded and the all-apps adapter rebuilt, so
                // that app's switch shows unlocked.
                refreshAppLists();
                allAppsAdapter = new AllAppsAdapter(HomeActivity.this,
                        HomeActivity.this.allApps,
                        HomeActivity.this.allApps.size(),
                        new AppToggleListener(),
                        HomeActivity.this.enabledApps);
                allAppsList.setAdapter(allAppsAdapter);
            }

            // Returning true consumes the long press, so no click follows it.
            return true;
        }
    }

    // Shows the letter side bar while scrolling down and hides it while scrolling up
    public abstract class SidebarScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // Each call tests the thresholds before adding dy. Example, hidden bar with dy 10 per
            // call: offsets 10, 20, 30 build up, and the fourth call sees 30 > 25, shows the bar,
            // resets to 0 and does not add its own dy.
            if (sidebarHidden && scrollOffset > 25) {
                HomeActivity owner = ((HomeSidebarScrollListener) this).activity;
                owner.sideBar.setVisibility(View.VISIBLE);
                owner.sideBar.animate().translationX(0).setInterpolator(new DecelerateInterpolator(2)).start();
                scrollOffset = 0;
                sidebarHidden = false;
            } else if (!sidebarHidden && scrollOffset < -25) {
                HomeActivity owner = ((HomeSidebarScrollListener) this).activity;
                owner.sideBar.animate().translationX(owner.sideBar.getWidth()).setInterpolator(new AccelerateInterpolator(2)).start();
                scrollOffset = 0;
                sidebarHidden = true;
            }
            // Only movement toward a change is counted: downward while hidden, upward while shown;
            // a reversal leaves the partial sum in place.
            if ((sidebarHidden && dy > 0) || (!sidebarHidden && dy < 0)) {
                scrollOffset += dy;
            }
        }
    }
}
