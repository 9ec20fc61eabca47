/*
 * Shows the settings screen and keeps its lock-type label in step with the integer preference
 * "key_locktypeindex" read through LockerApp.prefs. The label and the dialog both index the
 * lock_type_names string array with that stored value, so the array's order must match the stored
 * values.
 */
package com.draritro.applockerfree.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.draritro.applockerfree.LockerApp;
import com.draritro.applockerfree.R;

import app.home.LockTypeListener;

/**
 * Shows the lock type ("key_locktypeindex": 0 the PIN, 1 the fingerprint); a tap on the label
 * offers the types, and LockTypeListener stores the choice and updates the label.
 */
public class SettingActivity extends AppCompatActivity {
    public TextView lockTypeLabel;
    public String[] lockTypeNames;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_setting);
        this.lockTypeNames = getResources().getStringArray(R.array.lock_type_names);
        this.lockTypeLabel = findViewById(R.id.lock_type_label);
        // An unset preference reads as 0 and shows the first name; a stored value outside the
        // array's range would throw here.
        this.lockTypeLabel.setText("Lock Type: " + this.lockTypeNames[LockerApp.prefs.getInt("key_locktypeindex", 0)]);
        this.lockTypeLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The stored index is read again at click time, so the preselected item reflects
                // any choice made since onCreate; OK has no listener and only closes the dialog,
                // because LockTypeListener acts on the item tap itself.
                new AlertDialog.Builder(SettingActivity.this)
                        .setTitle(R.string.lock_type_title)
                        .setSingleChoiceItems(lockTypeNames, LockerApp.prefs.getInt("key_locktypeindex", 0), new LockTypeListener(SettingActivity.this))
                        .setPositiveButton(android.R.string.ok, null)
                        .show();
            }
        });
    }
}
