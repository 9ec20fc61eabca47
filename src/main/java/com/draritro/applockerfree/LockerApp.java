/*
 * Loads the default shared preferences into a static field that other classes read and initialises
 * notifications. On the first run it inserts a single default locked-app entry.
 */
package com.draritro.applockerfree;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import data.LockedAppEntry;

import helpers.NotificationHelper;

public class LockerApp extends Application {
    /**
     * Null until onCreate runs, so readers depend on the Application being created first.
     */
    public static SharedPreferences prefs;

    @Override // android.app.Application
    public final void onCreate() {
        super.onCreate();
        Context applicationContext = getApplicationContext();
        prefs = PreferenceManager.getDefaultSharedPreferences(applicationContext);
        NotificationHelper.init(applicationContext);
        if (!prefs.getBoolean("isInitialSetupDone", false)) {
            LockedAppEntry lockedAppEntry = new LockedAppEntry();
            lockedAppEntry.priority = 200;
            lockedAppEntry.status = 1;
            lockedAppEntry.packageName = "default";
            lockedAppEntry.label = "default";
            LockedAppEntry.insert(lockedAppEntry, applicationContext);
            // The flag is written only after the insert, so later starts skip it; commit() writes
            // synchronously.
            prefs.edit().putBoolean("isInitialSetupDone", true).commit();
        }
    }
}
