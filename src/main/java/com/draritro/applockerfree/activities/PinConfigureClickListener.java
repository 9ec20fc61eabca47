package com.draritro.applockerfree.activities;

import android.content.DialogInterface;
import android.content.Intent;

import com.draritro.applockerfree.lock.PinConfigureActivity;

public final class PinConfigureClickListener implements DialogInterface.OnClickListener {
    public final HomeActivity.PinSetupPrompt.HomeDialogHolder holder;

    public PinConfigureClickListener(HomeActivity.PinSetupPrompt.HomeDialogHolder holder) {
        this.holder = holder;
    }

    /**
     * Opens PIN setup from the holder's activity whichever dialog button was pressed, because the
     * button id is ignored.
     */
    public final void onClick(DialogInterface dialog, int id) {
        HomeActivity.PinSetupPrompt.HomeDialogHolder homeDialogHolder = this.holder;
        Intent intent = new Intent(homeDialogHolder.activity, PinConfigureActivity.class);
        homeDialogHolder.activity.startActivity(intent);
    }
}
