/*
 * Turns fingerprint manager events into changes of the helper's icon and status text and, on a
 * match, into the helper's callback. It holds no state of its own and reads selfCancelled from the
 * helper.
 */
package fingerprint;

import android.hardware.fingerprint.FingerprintManager;

import com.draritro.applockerfree.R;

/**
 * The authentication callback that FingerprintHelper hands the fingerprint manager.
 */
public final class FingerprintHandler extends FingerprintManager.AuthenticationCallback {
    public final FingerprintHelper helper;

    public FingerprintHandler(FingerprintHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
        // The success state is shown before the owner is told, so it is visible even if the owner
        // leaves the screen at once.
        this.helper.showState(R.drawable.fingerprint_success, this.helper.statusView.getResources().getString(R.string.fingerprint_success));
        this.helper.callback.onAuthenticated();
    }

    @Override
    public final void onAuthenticationFailed() {
        // A finger that is not recognised does not end the check; only the status changes and
        // listening goes on.
        this.helper.showState(R.drawable.fingerprint_error, this.helper.statusView.getResources().getString(R.string.fingerprint_not_recognized));
    }

    /**
     * A cancel that the helper's owner asked for is not shown.
     */
    @Override
    public final void onAuthenticationError(int errorCode, CharSequence errString) {
        // Errors end the check; the owner sets selfCancelled before cancelling, as
        // PinLockFragment.onPause does.
        if (!this.helper.selfCancelled) {
            this.helper.showState(R.drawable.fingerprint_error, errString);
        }
    }
}
