/*
 * Button click handler that only closes the AlertDialog it was built with and ignores the clicked
 * view.
 */
package app.home;

import android.view.View;

public final class DismissDialogListener implements View.OnClickListener {
    public final androidx.appcompat.app.AlertDialog dialog;

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }

    public DismissDialogListener(androidx.appcompat.app.AlertDialog dialog) {
        super();
        this.dialog = dialog;
    }
}
