/*
 * Routes each button press on the lock screen to one action, chosen by the kind fixed at
 * construction. Digit and delete presses change the code view and pass the length it returns to
 * LockActivity.updateButtonVisibility. The fingerprint press either starts listening through the
 * activity's helper or, when there is no usable sensor or finger, offers a way to the security
 * settings.
 */
package pinlock;

import android.hardware.fingerprint.FingerprintManager;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.draritro.applockerfree.R;
import com.draritro.applockerfree.lock.LockActivity;

import app.lock.listeners.OpenSecuritySettingsListener;

import fingerprintcompat.FingerprintApi;

/**
 * LockActivity's buttons, by kind: 1 the left button, 2 a digit key, 3 delete, 4 the fingerprint
 * button. Digits and delete update the buttons with the new code length.
 */
public final class LockClickListener implements View.OnClickListener {
    public final LockActivity activity;
    /**
     * Read on every click; any value other than 1, 2 or 3 falls through to the fingerprint branch.
     */
    public final int kind;

    public LockClickListener(LockActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        LockActivity activity = this.activity;
        switch (this.kind) {
            case 1:
                Toast.makeText(activity, "Left button pressed", Toast.LENGTH_LONG).show();
                return;
            case 2:
                // The key's own label is the digit appended, so a key showing "5" adds "5" and the
                // new length goes to the button update.
                LockActivity.updateButtonVisibility(activity, activity.codeView.append(((TextView) view).getText().toString()));
                return;
            case 3:
                LockActivity.updateButtonVisibility(activity, activity.codeView.deleteLast());
                return;
            default:
                FingerprintManager manager = FingerprintApi.getFingerprintManager(activity);
                // A null manager means there is no fingerprint service; in that case, and when no
                // finger is enrolled, the dialog is shown instead of listening.
                if (manager == null || !FingerprintApi.hasEnrolledFingerprints(manager)) {
                    new AlertDialog.Builder(activity)
                            .setMessage(R.string.fingerprint_none_enrolled)
                            .setPositiveButton(R.string.security_settings, new OpenSecuritySettingsListener(activity))
                            .show();
                } else if (activity.fingerprintAuth != null) {
                    // The helper exists only for the fingerprint lock type.
                    activity.fingerprintAuth.startListening();
                }
        }
    }
}
