/*
 * Checks that choosing the second entry of the lock-type dialog stores index 1 under
 * key_locktypeindex and changes the label from PIN to Fingerprint.
 */
package com.draritro.applockerfree.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.draritro.applockerfree.LockerApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    @Test
    public void choosingTheFingerprintStoresItAndUpdatesTheLabel() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("Lock Type: PIN", activity.lockTypeLabel.getText().toString());
        activity.lockTypeLabel.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Clicks list position 1 with id 1 and no item view, which reaches the dialog's item
        // listener as a tap would.
        dialog.getListView().performItemClick(null, 1, 1);
        // Runs any work the click posted to the main looper before the stored value and the label
        // are read.
        shadowOf(Looper.getMainLooper()).idle();
        // The default of 0 is the PIN index, so a missing key fails the check instead of passing.
        assertEquals(1, LockerApp.prefs.getInt("key_locktypeindex", 0));
        assertEquals("Lock Type: Fingerprint", activity.lockTypeLabel.getText().toString());
    }
}
