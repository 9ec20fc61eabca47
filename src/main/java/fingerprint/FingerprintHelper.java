package fingerprint;

import android.os.CancellationSignal;
import android.widget.ImageView;
import android.widget.TextView;

import com.draritro.applockerfree.R;

import fingerprintauth.FingerprintAuthenticator;

/**
 * Runs one fingerprint check and shows its state in the icon and the status text. The owner
 * stops it through cancellationSignal, setting selfCancelled first so that the cancel is not
 * shown as an error.
 */
public final class FingerprintHelper {
    public final FingerprintAuthenticator authenticator;
    public final ImageView icon;
    public final TextView statusView;
    public final FingerprintCallback callback;
    /**
     * Holds the current check's signal. The owner cancels through it and then sets it back to
     * null.
     */
    public CancellationSignal cancellationSignal;
    /**
     * Read by FingerprintHandler when the error from a cancel arrives.
     */
    public boolean selfCancelled;

    public FingerprintHelper(FingerprintAuthenticator authenticator, ImageView icon, TextView statusView, FingerprintCallback callback) {
        this.authenticator = authenticator;
        this.icon = icon;
        this.statusView = statusView;
        this.callback = callback;
    }

    /**
     * Without the hardware or an enrolled fingerprint no check starts; the status says so.
     */
    public final void startListening() {
        if (!this.authenticator.isReady()) {
            showState(R.drawable.fingerprint_error, this.statusView.getResources().getString(R.string.fingerprint_unavailable));
            return;
        }
        // A new signal for each check, since a cancelled signal stays cancelled.
        this.cancellationSignal = new CancellationSignal();
        // Reset before each check, so an earlier cancel does not hide this check's errors.
        this.selfCancelled = false;
        this.authenticator.authenticate(this.cancellationSignal, new FingerprintHandler(this));
        showState(R.drawable.fingerprint_icon, this.statusView.getResources().getString(R.string.fingerprint_hint));
    }

    public final void showState(int iconId, CharSequence text) {
        this.icon.setImageResource(iconId);
        this.statusView.setText(text);
    }
}
