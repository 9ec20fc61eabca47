/*
 * Saves the lock type picked in a settings dialog and refreshes the label on the settings screen
 * to match.
 */
package app.home;

import android.content.DialogInterface;
import android.widget.TextView;

import com.draritro.applockerfree.LockerApp;
import com.draritro.applockerfree.activities.SettingActivity;

public final class LockTypeListener implements DialogInterface.OnClickListener {
    public final SettingActivity settingActivity;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // commit writes synchronously, so the read below already sees which, and which must be a
        // valid index into lockTypeNames. For example, picking item 1 shows "Lock Type: " followed
        // by lockTypeNames[1].
        LockerApp.prefs.edit().putInt("key_locktypeindex", which).commit();
        TextView label = this.settingActivity.lockTypeLabel;
        StringBuilder text = new StringBuilder();
        text.append("Lock Type: ");
        text.append(this.settingActivity.lockTypeNames[LockerApp.prefs.getInt("key_locktypeindex", 0)]);
        label.setText(text.toString());
    }

    public LockTypeListener(SettingActivity activity) {
        this.settingActivity = activity;
    }
}
