/*
 * Checks usage-stats access through AppOpsManager and overlay drawing through Settings, and opens
 * either an app's store page or the app itself by package name. openPackage falls back on rateApp.
 */
package util;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Process;
import android.provider.Settings;

/**
 * The two permissions the locker needs, and the store links of the app's dialogs.
 */
public class PermissionChecker {
    public static boolean isUsageAccessGranted(Context context) {
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        int mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName());
        // Only MODE_ALLOWED counts; MODE_IGNORED, MODE_ERRORED and MODE_DEFAULT all give false.
        return mode == AppOpsManager.MODE_ALLOWED;
    }

    public static boolean isOverlayPermissionGranted(Context context) {
        return Settings.canDrawOverlays(context);
    }

    public static void rateApp(String packageName, Activity activity) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            // When no app handles the market scheme, the same details page is opened in a browser.
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    public static void openPackage(String packageName, Activity activity) {
        Intent launchIntent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
        // A package that is not installed, or has no launcher activity, has no launch intent, so
        // its store page opens instead.
        if (launchIntent == null) {
            rateApp(packageName, activity);
            return;
        }
        activity.startActivity(launchIntent);
    }
}
