package fingerprint;

/**
 * Told by FingerprintHelper when a finger is recognised.
 */
public interface FingerprintCallback {
    /**
     * Called on success only. Failures and errors are shown by FingerprintHelper and never reach
     * this.
     */
    void onAuthenticated();
}
