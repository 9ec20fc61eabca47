// Stand-in for the Play billing library's log (no registry serves it): d(...) and e(...) write to logcat.
package com.google.android.gms.internal.play_billing;

import android.util.Log;

public final class u_2 {
    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}
