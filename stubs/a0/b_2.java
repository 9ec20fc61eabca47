// Stand-in for the Play billing library's acknowledge listener and log-entry helper (no registry serves
// it): an instance is the app's acknowledge listener, which needs no answer; R(...) makes the log line of a
// failed request, T(...) the log line of a started one.
package a0;

import com.android.billingclient.api.c;

public final class b_2 {
    public static String R(int reason, int request, c result) {
        return "request " + request + " failed (reason " + reason + "): " + result;
    }

    public static String T(int request) {
        return "request " + request + " started";
    }
}
