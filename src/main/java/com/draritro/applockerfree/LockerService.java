/*
 * A service that polls once a second for the foreground app and opens PinValidateActivity when
 * that app has a locked entry. The poll task keeps two static fields, the current foreground
 * package and the last package it acted on, so an app triggers the prompt once per switch and not
 * on every tick. onCreate builds the API 26+ foreground notification and starts the timer, then
 * stops itself if usage access or overlay permission is missing. onStartCommand stops it when the
 * app is disabled in preferences.
 */
package com.draritro.applockerfree;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.Service;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.util.SparseArray;
import android.widget.RemoteViews;

import com.draritro.applockerfree.lock.PinValidateActivity;

import data.LockedAppEntry;

import util.PermissionChecker;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;

import notifcompat.CompatBuilder;
import notifcompat.CompatBuilderImpl;

import notifviews.NotificationExtras;

import usage.UsageStatsUtil;

public class LockerService extends Service {
    /**
     * Latest foreground package found by the poll task; kept between ticks and reused when no
     * running task is reported.
     */
    public static String currentPackage = "";
    /**
     * Package last checked for a lock. The service's own package returns before this is updated,
     * so going from the PIN screen back to the same app does not prompt a second time.
     */
    public static String lastLockedPackage = "";
    public Timer timer;
    /**
     * Runs on the Timer's background thread, once per second.
     */
    public final TimerTask pollTask = new TimerTask() {
        @Override // java.util.TimerTask, java.lang.Runnable
        public final void run() {
            String packageName;
            LockerService lockerService = LockerService.this;
            Context applicationContext = lockerService.getApplicationContext();
            ActivityManager activityManager = (ActivityManager) lockerService.getSystemService("activity");
            List<ActivityManager.RunningTaskInfo> runningTasks = activityManager.getRunningTasks(5);
            // Up to API 20 the top task's activity names the foreground app; if no task is listed,
            // the previous value is kept.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT_WATCH) {
                if (runningTasks.size() > 0) {
                    packageName = runningTasks.get(0).topActivity.getPackageName();
                    LockerService.currentPackage = packageName;
                } else {
                    packageName = LockerService.currentPackage;
                }
            } else {
                // On later APIs the first running process name is the starting value, replaced by
                // usage statistics whenever the query returns a list.
                packageName = activityManager.getRunningAppProcesses().get(0).processName;
                UsageStatsManager usageStatsManager = (UsageStatsManager) applicationContext.getSystemService("usagestats");
                long currentTimeMillis = System.currentTimeMillis();
                // Looks at usage over the last hour: 3,600,000 ms before now.
                List usageStatsList = UsageStatsUtil.queryUsageStats(usageStatsManager, currentTimeMillis - 3600000, currentTimeMillis);
                if (usageStatsList != null) {
                    // The most recently used app is the one with the greatest last-used time
                    TreeMap treeMap = new TreeMap();
                    Iterator it = usageStatsList.iterator();
                    while (it.hasNext()) {
                        UsageStats usageStats = (UsageStats) it.next();
                        // Equal last-used times share a key, so the later entry in the list
                        // replaces the earlier one.
                        treeMap.put(Long.valueOf(usageStats.getLastTimeUsed()), usageStats);
                    }
                    if (treeMap.isEmpty()) {
                        // A returned but empty list gives an empty package name instead of the
                        // process-name value.
                        packageName = "";
                    } else {
                        packageName = ((UsageStats) treeMap.get(treeMap.lastKey())).getPackageName();
                    }
                }
                LockerService.currentPackage = packageName;
            }
            LockerService.currentPackage = packageName;
            // The app's own screens, including the PIN screen, are skipped without touching
            // lastLockedPackage.
            if (packageName.equalsIgnoreCase(lockerService.getPackageName())) {
                return;
            }
            String foregroundPackage = LockerService.currentPackage;
            // Still the package handled last time, so nothing is done until another app comes
            // forward.
            if (foregroundPackage.equalsIgnoreCase(LockerService.lastLockedPackage)) {
                return;
            }
            // Set before the lookup, so an app without a locked entry is also remembered and not
            // looked up again until the foreground changes.
            LockerService.lastLockedPackage = foregroundPackage;
            ArrayList entries = LockedAppEntry.getByPackage(applicationContext, foregroundPackage);
            if (entries.size() > 0) {
                Intent intent = new Intent(lockerService, PinValidateActivity.class);
                // Starting an activity from a service context requires FLAG_ACTIVITY_NEW_TASK.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                lockerService.startActivity(intent);
            }
        }
    };

    @Override // android.app.Service
    public final IBinder onBind(Intent intent) {
        return null;
    }

    @Override // android.app.Service
    public final void onCreate() {
        super.onCreate();
        int sdkInt = Build.VERSION.SDK_INT;
        // From API 26 a started service must call startForeground; the same custom layout serves
        // as the normal, expanded and heads-up view.
        if (sdkInt >= Build.VERSION_CODES.O) {
            Context applicationContext = getApplicationContext();
            RemoteViews remoteViews = new RemoteViews(applicationContext.getPackageName(), R.layout.bg_service_notification);
            CompatBuilder compatBuilder = new CompatBuilder(applicationContext);
            Notification notification = compatBuilder.notification;
            notification.icon = R.drawable.transparent;
            compatBuilder.contentView = remoteViews;
            compatBuilder.bigContentView = remoteViews;
            compatBuilder.headsUpContentView = remoteViews;
            String appName = applicationContext.getString(R.string.app_name);
            // The title is capped at 5120 characters.
            compatBuilder.contentTitle = appName != null && appName.length() > 5120 ? appName.subSequence(0, 5120) : appName;
            CompatBuilderImpl compatBuilderImpl = new CompatBuilderImpl(compatBuilder);
            Notification.Builder builder = compatBuilderImpl.builder;
            Notification build;
            // On API 24 and later the platform builder's output is used directly.
            if (sdkInt >= Build.VERSION_CODES.O || sdkInt >= Build.VERSION_CODES.N) {
                build = builder.build();
            } else {
                RemoteViews bigContentView = compatBuilderImpl.bigContentView;
                RemoteViews contentView = compatBuilderImpl.contentView;
                Bundle extras = compatBuilderImpl.extras;
                if (sdkInt >= Build.VERSION_CODES.LOLLIPOP) {
                    builder.setExtras(extras);
                    build = builder.build();
                    if (contentView != null) {
                        build.contentView = contentView;
                    }
                    if (bigContentView != null) {
                        build.bigContentView = bigContentView;
                    }
                    RemoteViews headsUpContentView = compatBuilderImpl.headsUpContentView;
                    if (headsUpContentView != null) {
                        NotificationExtras.setHeadsUpView(build, headsUpContentView);
                    }
                } else if (sdkInt >= Build.VERSION_CODES.KITKAT_WATCH) {
                    builder.setExtras(extras);
                    build = builder.build();
                    if (contentView != null) {
                        build.contentView = contentView;
                    }
                    if (bigContentView != null) {
                        build.bigContentView = bigContentView;
                    }
                } else {
                    ArrayList actionExtras = compatBuilderImpl.actionExtras;
                    int size = actionExtras.size();
                    SparseArray sparseArray = null;
                    for (int index = 0; index < size; index++) {
                        Bundle bundle = (Bundle) actionExtras.get(index);
                        if (bundle != null) {
                            if (sparseArray == null) {
                                sparseArray = new SparseArray();
                            }
                            sparseArray.put(index, bundle);
                        }
                    }
                    if (sparseArray != null) {
                        extras.putSparseParcelableArray("android.support.actionExtras", sparseArray);
                    }
                    builder.setExtras(extras);
                    build = builder.build();
                    if (contentView != null) {
                        build.contentView = contentView;
                    }
                    if (bigContentView != null) {
                        build.bigContentView = bigContentView;
                    }
                }
            }
            // The custom content view is set again on the built notification.
            if (compatBuilder.contentView != null) {
                build.contentView = compatBuilder.contentView;
            }
            // 95984 is the notification id, which must be non-zero for a foreground service.
            startForeground(95984, build);
        }
        Timer timer = new Timer("LockerService");
        this.timer = timer;
        // First poll after 1 second, then every second with fixed-delay timing.
        timer.schedule(this.pollTask, 1000L, 1000L);
        // These checks run after the timer has started; the timer is stopped in onDestroy when
        // stopSelf takes effect.
        if (!PermissionChecker.isUsageAccessGranted(getApplicationContext())) {
            stopSelf();
        }
        if (!PermissionChecker.isOverlayPermissionGranted(getApplicationContext())) {
            stopSelf();
        }
    }

    @Override // android.app.Service
    public final void onDestroy() {
        super.onDestroy();
        // Timer.cancel has no effect on a timer that onStartCommand already cancelled.
        this.timer.cancel();
    }

    @Override // android.app.Service
    public final int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        // A missing preference counts as enabled.
        if (!LockerApp.prefs.getBoolean("prefIsAppEnabled", true)) {
            this.timer.cancel();
            stopSelf();
        }
        // The system recreates the service after killing it.
        return START_STICKY;
    }
}
