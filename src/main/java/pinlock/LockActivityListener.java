package pinlock;

import com.draritro.applockerfree.LockerApp;
import com.draritro.applockerfree.lock.LockActivity;
import com.draritro.applockerfree.lock.views.PFCodeView;

import fingerprint.FingerprintCallback;

/**
 * LockActivity's code view listener and fingerprint callback. The right code or a recognised
 * finger records the time of the success and closes the screen; a wrong code is cleared.
 */
public final class LockActivityListener implements PFCodeView.Listener, FingerprintCallback {
    public final LockActivity activity;

    public LockActivityListener(LockActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCodeComplete(String code) {
        // The typed code is the receiver, so a null savedCode counts as a wrong code and doesn't
        // throw.
        if (code.equals(this.activity.savedCode)) {
            onAuthenticated();
        } else {
            this.activity.codeView.clear();
        }
    }

    @Override
    public final void onCodeChanged() {
        // Keeps the buttons in step with the length after every change, not only on completion.
        LockActivity.updateButtonVisibility(this.activity, this.activity.codeView.getInputCodeLength());
    }

    @Override
    public final void onAuthenticated() {
        // commit writes synchronously, so the success time is stored before the screen closes.
        LockerApp.prefs.edit().putLong("lastPinSuccessInMIli", System.currentTimeMillis()).commit();
        this.activity.finish();
    }
}
