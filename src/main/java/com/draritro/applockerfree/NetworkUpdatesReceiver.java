/*
 * On each broadcast received, sets a wakeup alarm that sends ServiceReceiver's action 10 seconds
 * later, and starts the locker service right away.
 */
package com.draritro.applockerfree;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import util.AppStartupHelper;

public class NetworkUpdatesReceiver extends BroadcastReceiver {
    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService("alarm");
        // Elapsed realtime keeps counting during sleep, and the wakeup alarm type wakes the device
        // when it fires.
        long elapsedRealtime = SystemClock.elapsedRealtime() + 10000;
        Intent serviceIntent = new Intent(context, ServiceReceiver.class);
        // FLAG_CANCEL_CURRENT cancels an earlier pending intent with request code 61, so repeated
        // broadcasts leave only the newest alarm.
        serviceIntent.setAction("com.example.applockerfree.ServiceReceiver.SERVICEACTION");
        // Request code 61 identifies this pending broadcast.
        alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, elapsedRealtime, PendingIntent.getBroadcast(context, 61, serviceIntent,
                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        AppStartupHelper.startLockerService(context);
    }
}
