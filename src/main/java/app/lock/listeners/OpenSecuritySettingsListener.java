/*
 * Dialog click listener that starts the platform security settings screen from the lock activity
 * passed in, whichever button fires it; the dialog and button index go unused.
 */
package app.lock.listeners;

import android.content.DialogInterface;
import android.content.Intent;

import com.draritro.applockerfree.lock.LockActivity;

public final class OpenSecuritySettingsListener implements DialogInterface.OnClickListener
{
    public final  LockActivity activity;

    public OpenSecuritySettingsListener(LockActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i)
    {
        Intent intent = new Intent("android.settings.SECURITY_SETTINGS");
        activity.startActivity(intent);
    }
}
