/*
 * Dialog button handler that passes a fixed package name and the home activity to
 * util.PermissionChecker.openPackage, then closes the dialog.
 */
package app.home;

import android.view.View;

import com.draritro.applockerfree.activities.HomeActivity;

public final class OpenOtherAppListener implements View.OnClickListener {
    public final HomeActivity homeActivity;
    public final androidx.appcompat.app.AlertDialog dialog;

    @Override
    public final void onClick(View view) {
        util.PermissionChecker.openPackage("com.example.simpleapplocker", this.homeActivity);
        // This runs after openPackage returns, on every click.
        this.dialog.dismiss();
    }

    public OpenOtherAppListener(HomeActivity homeActivity, androidx.appcompat.app.AlertDialog dialog) {
        super();
        this.homeActivity = homeActivity;
        this.dialog = dialog;
    }
}
