/*
 * Forwards any broadcast it receives to LockerService as a service start. The broadcast's action
 * and extras are copied onto the service intent, so the service can tell which event started it.
 */
package com.draritro.applockerfree;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

public class ServiceReceiver extends BroadcastReceiver {
    public final void onReceive(Context context, Intent intent) {
        Intent serviceIntent = new Intent(context, LockerService.class);
        serviceIntent.setAction(intent.getAction());
        Bundle extras = intent.getExtras();
        // Extras are copied only when the broadcast has some. The action is copied as it is, even
        // when it is null.
        if (extras != null) {
            serviceIntent.putExtras(extras);
        }
        // From API 26 on, the start goes through ContextCompat.startForegroundService; older
        // versions call startService directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ContextCompat.startForegroundService(context, serviceIntent);
        } else {
            context.startService(serviceIntent);
        }
    }
}
