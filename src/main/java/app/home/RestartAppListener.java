/*
 * Dialog button handler that relaunches the app from its own launch intent.
 */
package app.home;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.draritro.applockerfree.activities.HomeActivity;

public final class RestartAppListener implements DialogInterface.OnClickListener {
    public final HomeActivity homeActivity;

    public RestartAppListener(HomeActivity homeActivity) {
        super();
        this.homeActivity = homeActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Context ctx = this.homeActivity;
        PackageManager packageManager = ctx.getPackageManager();
        String packageName = ctx.getPackageName();
        // getLaunchIntentForPackage returns null when the package has no launcher activity, so one
        // must exist or addFlags throws.
        Intent launchIntent = packageManager.getLaunchIntentForPackage(packageName);
        // With CLEAR_TOP, any activities above an existing instance of the launch activity in its
        // task are finished instead of kept.
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        ctx.startActivity(launchIntent);
    }
}
