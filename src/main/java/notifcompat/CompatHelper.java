package notifcompat;

/**
 * Shared lock of the notification helpers.
 */
public class CompatHelper {
    public static final Object LOCK = new Object();
}
