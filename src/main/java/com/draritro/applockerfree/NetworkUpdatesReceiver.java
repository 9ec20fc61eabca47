package com.draritro.applockerfree;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import util.AppStartupHelper;

import java.util.Calendar;

public class NetworkUpdatesReceiver extends BroadcastReceiver {
    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService("alarm");
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis() + 20000);
        // Fires 10 s from now on the elapsed-realtime clock, which does not shift with wall-clock
        // changes.
        long elapsedRealtime = SystemClock.elapsedRealtime() + 10000;
        Intent serviceIntent = new Intent(context, ServiceReceiver.class);
        serviceIntent.setAction("com.example.applockerfree.ServiceReceiver.SERVICEACTION");
        // Type 2 is ELAPSED_REALTIME_WAKEUP. Flags are FLAG_CANCEL_CURRENT and FLAG_IMMUTABLE.
        // Request code 61 identifies this pending broadcast.
        alarmManager.set(2, elapsedRealtime, PendingIntent.getBroadcast(context, 61, serviceIntent, 335544320));
        // Also starts the locker service right away, without waiting for the alarm.
        AppStartupHelper.startLockerService(context);
    }
}
