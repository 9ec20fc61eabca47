package session;

/**
 * Created by LockActivity and otherwise unused.
 */
public final class SessionHelper {
}
