package fingerprintcompat;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;

/**
 * Calls on the platform's FingerprintManager (API 23 and later); callers check the API level.
 */
public final class FingerprintApi {
    /**
     * Null on a device that has no fingerprint service.
     */
    public static FingerprintManager getFingerprintManager(Context context) {
        // The caller must be on API 23 or later, where this service constant exists.
        return (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
    }

    public static boolean isHardwareDetected(FingerprintManager manager) {
        // Needs the fingerprint permission, like the other manager calls.
        return manager.isHardwareDetected();
    }

    public static boolean hasEnrolledFingerprints(FingerprintManager manager) {
        // False when the hardware is present but no finger is enrolled.
        return manager.hasEnrolledFingerprints();
    }
}
