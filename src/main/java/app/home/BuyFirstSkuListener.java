/*
 * Click handler for a dialog button. It takes the first entry of HomeActivity.skuDetails and wraps
 * it in a one-element list for the billing parameter builder. It passes the built parameters and
 * the activity to billingClient, then dismisses the dialog in every case.
 */
package app.home;

import android.view.View;

import com.android.billingclient.api.SkuDetails;
import com.draritro.applockerfree.activities.HomeActivity;

import java.util.ArrayList;

public final class BuyFirstSkuListener implements View.OnClickListener {
    public final HomeActivity homeActivity;
    public final androidx.appcompat.app.AlertDialog dialog;

    @Override
    public final void onClick(View view) {
        // When no details are stored, both checks skip the purchase step, but the dialog still
        // closes below.
        if (this.homeActivity.skuDetails != null) {
            if (!this.homeActivity.skuDetails.isEmpty()) {
                com.android.billingclient.api.b_2.a_2 flowParams = new com.android.billingclient.api.b_2.a_2();
                SkuDetails skuDetails = this.homeActivity.skuDetails.get(0);
                ArrayList skus = new ArrayList();
                skus.add(skuDetails);
                flowParams.a = skus;
                com.android.billingclient.api.b_2 params = flowParams.a();
                this.homeActivity.billingClient.p(this.homeActivity, params).getClass();
            }
        }
        this.dialog.dismiss();
    }

    public BuyFirstSkuListener(HomeActivity homeActivity, androidx.appcompat.app.AlertDialog dialog) {
        super();
        this.homeActivity = homeActivity;
        this.dialog = dialog;
    }
}
