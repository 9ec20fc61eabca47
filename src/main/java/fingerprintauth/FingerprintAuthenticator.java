package fingerprintauth;

import android.app.Activity;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;

import fingerprintcompat.FingerprintApi;

/**
 * The activity's fingerprint manager: whether a finger can be checked, and the check itself.
 */
public final class FingerprintAuthenticator {
    public final FingerprintManager manager;

    public FingerprintAuthenticator(Activity activity) {
        this.manager = FingerprintApi.getFingerprintManager(activity);
    }

    /**
     * True only with the hardware present and at least one fingerprint enrolled.
     */
    public final boolean isReady() {
        // The null check comes first: a device without the fingerprint service has no manager.
        return this.manager != null && FingerprintApi.isHardwareDetected(this.manager)
                && FingerprintApi.hasEnrolledFingerprints(this.manager);
    }

    public final void authenticate(CancellationSignal signal, FingerprintManager.AuthenticationCallback callback) {
        // No crypto object and flags 0: the result only says that an enrolled finger matched.
        this.manager.authenticate(null, signal, 0, callback, null);
    }
}
