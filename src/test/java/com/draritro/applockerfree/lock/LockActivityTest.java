/*
 * Tests the lock screen's keypad, its code check and fingerprint flow, and the fingerprint path of
 * the PIN validate screen. setUp stores "1234" as the code and reports fingerprint hardware as
 * present, and each test then builds a fresh activity. Fingerprint results are pushed through
 * ShadowFingerprintManager, which answers whatever authentication the open screen has started.
 */
package com.draritro.applockerfree.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;

import androidx.appcompat.app.AlertDialog;

import com.draritro.applockerfree.LockerApp;
import com.draritro.applockerfree.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LockActivityTest {
    private final LockerApp app = (LockerApp) RuntimeEnvironment.getApplication();
    private ShadowFingerprintManager fingerprints;

    @Before
    public void setUp() {
        app.getSharedPreferences("settings_pref", 0).edit().putString("code", "1234").commit();
        // Shadow.extract gives the shadow behind the system FingerprintManager so that its
        // enrolled fingers and results can be set.
        fingerprints = Shadow.extract(app.getSystemService(FingerprintManager.class));
        fingerprints.setIsHardwareDetected(true);
    }

    private void press(LockActivity activity, String keys) {
        // Finds each key by the resource name "button_" plus the character, so only characters
        // that have such an id can be pressed.
        for (char key : keys.toCharArray())
            activity.findViewById(activity.getResources().getIdentifier("button_" + key, "id", app.getPackageName())).performClick();
    }

    /**
     * Counts checked boxes in the code view; judging by the asserts, one box is checked for each
     * digit entered.
     */
    private int dots(LockActivity activity) {
        int checked = 0;
        for (Object box : activity.codeView.checkBoxes)
            if (((CheckBox) box).isChecked()) checked++;
        return checked;
    }

    @Test
    public void keysFillTheDotsDeleteEmptiesThemAndLeftButtonToasts() {
        LockActivity activity = Robolectric.buildActivity(LockActivity.class).setup().get();
        press(activity, "12");
        assertEquals(2, dots(activity));
        assertTrue(activity.deleteButton.isEnabled());
        // A single delete removes the last digit: "12" becomes "1".
        activity.deleteButton.performClick();
        assertEquals("1", activity.codeView.getCode());
        assertEquals(1, dots(activity));
        press(activity, "23");
        // A long press clears all digits and disables delete, since there is then nothing to
        // remove.
        activity.deleteButton.performLongClick();
        assertEquals("", activity.codeView.getCode());
        assertEquals(0, dots(activity));
        assertFalse(activity.deleteButton.isEnabled());
        activity.leftButton.performClick();
        assertEquals("Left button pressed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rightCodeClosesTheScreenAndAWrongOneIsCleared() {
        LockActivity activity = Robolectric.buildActivity(LockActivity.class).setup().get();
        // After four digits the code is checked; the wrong "1235" clears the input and leaves the
        // screen open.
        press(activity, "1235");
        assertEquals("", activity.codeView.getCode());
        assertFalse(activity.isFinishing());
        press(activity, "1234");
        assertTrue(activity.isFinishing());
        // A right code stores the time of success under lastPinSuccessInMIli.
        assertTrue(LockerApp.prefs.getLong("lastPinSuccessInMIli", 0) > 0);
    }

    @Test
    public void recognisedFingerClosesLockAndPinValidateScreens() {
        // Index 1 is the fingerprint lock type, the same index the settings dialog stores for
        // Fingerprint.
        LockerApp.prefs.edit().putInt("key_locktypeindex", 1).commit();
        fingerprints.setDefaultFingerprints(1);
        LockActivity activity = Robolectric.buildActivity(LockActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.fingerprintButton.getVisibility());
        assertEquals(View.VISIBLE, activity.fingerprintContainer.getVisibility());
        // A failed match shows the not-recognized text and keeps the screen open until a later
        // success.
        fingerprints.authenticationFails();
        assertEquals(app.getString(R.string.fingerprint_not_recognized), activity.fingerprintStatus.getText().toString());
        fingerprints.authenticationSucceeds();
        assertTrue(activity.isFinishing());

        // The validate screen reads the same prefs, so its fingerprint button shows and a success
        // closes it too.
        PinValidateActivity validate = Robolectric.buildActivity(PinValidateActivity.class).setup().get();
        assertEquals(View.VISIBLE, validate.findViewById(R.id.button_finger_print).getVisibility());
        fingerprints.authenticationSucceeds();
        assertTrue(validate.isFinishing());
    }

    @Test
    public void withNoFingerprintEnrolledTheButtonOffersSecuritySettings() {
        // No fingers are enrolled here, so the fingerprint button opens a dialog instead of
        // starting authentication.
        LockActivity activity = Robolectric.buildActivity(LockActivity.class).setup().get();
        activity.fingerprintButton.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs any work the dialog's positive button posted before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("android.settings.SECURITY_SETTINGS", shadowOf(app).getNextStartedActivity().getAction());
    }
}
