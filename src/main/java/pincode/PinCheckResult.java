package pincode;

/**
 * The answer to "is a PIN saved": data holds the Boolean, error what went wrong, if anything.
 */
public class PinCheckResult {
    /**
     * Readers must cast to Boolean; data is null when the check failed.
     */
    public Object data;
    public Throwable error;

    public PinCheckResult(Object data, Throwable error) {
        this.data = data;
        this.error = error;
    }
}
