package com.draritro.applockerfree.activities;

import android.content.DialogInterface;
import android.content.Intent;

import com.draritro.applockerfree.lock.PinConfigureActivity;

public final class PinConfigureClickListener implements DialogInterface.OnClickListener {
    public final HomeActivity activity;

    public PinConfigureClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    /**
     * Opens PIN setup from the activity whichever dialog button was pressed, because the
     * button id is ignored.
     */
    public final void onClick(DialogInterface dialog, int id) {
        Intent intent = new Intent(this.activity, PinConfigureActivity.class);
        this.activity.startActivity(intent);
    }
}
