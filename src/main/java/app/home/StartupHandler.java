/*
 * Drives home screen startup. As a billing setup listener, it queries owned in-app purchases and
 * then product details, and as a details listener it stores the results on HomeActivity. As an
 * Observer, it sends the pin check result to pin setup or to pin validation. The stored details
 * are what the buy listeners later read.
 */
package app.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.appcompat.widget.m;
import androidx.lifecycle.Observer;

import com.draritro.applockerfree.activities.HomeActivity;
import com.draritro.applockerfree.lock.PinConfigureActivity;
import com.draritro.applockerfree.lock.PinValidateActivity;
import com.google.android.gms.internal.play_billing.d4_2;
import com.google.android.gms.internal.play_billing.f4_2;
import com.google.android.gms.internal.play_billing.u_2;

import billing.BillingSetupListener;
import billing.BillingTimeoutTask;
import billing.PurchaseQueryTask;
import billing.SkuDetailsListener;
import billing.SkuDetailsQueryTask;
import billing.SkuQueryTimeoutTask;

import pincode.PinCheckResult;

import java.util.ArrayList;

public final class StartupHandler implements Observer, BillingSetupListener, SkuDetailsListener {
    public final HomeActivity homeActivity;

    @Override
    public void queryInventory(com.android.billingclient.api.c billingResult) {
        // Any nonzero billingResult.a skips both the purchase query and the product query.
        if (billingResult.a != 0) {
            return;
        }
        HomeActivity homeAct = this.homeActivity;
        // Query the purchases already owned
        com.android.billingclient.api.a_2 client = homeAct.billingClient;
        PurchaseHandler purchaseHandler = new PurchaseHandler(homeAct);
        m logger;
        com.android.billingclient.api.c result;
        int reason;
        // A branch that does not start the query passes client.g.e a record built from its reason
        // code (2, 50 or 25) and 9. It then hands the list b_2.f straight to the PurchaseHandler.
        if (!client.o()) {
            logger = client.g;
            result = com.android.billingclient.api.d_2.k;
            reason = 2;
            logger.e(a0.b_2.R(reason, 9, result));
            d4_2 ignored = f4_2.c;
            purchaseHandler.handlePurchases(com.google.android.gms.internal.play_billing.b_2.f);
        }
        else if (TextUtils.isEmpty("inapp")) {
            u_2.e("BillingClient", "Please provide a valid product type.");
            logger = client.g;
            result = com.android.billingclient.api.d_2.f;
            reason = 50;
            logger.e(a0.b_2.R(reason, 9, result));
            d4_2 ignored = f4_2.c;
            purchaseHandler.handlePurchases(com.google.android.gms.internal.play_billing.b_2.f);
        }
        else if (client.u(new PurchaseQueryTask(client, "inapp", purchaseHandler, 2), 30000L, new BillingTimeoutTask(client, purchaseHandler, 1), client.q()) == null) {
            result = client.s();
            logger = client.g;
            reason = 25;
            logger.e(a0.b_2.R(reason, 9, result));
            d4_2 ignored = f4_2.c;
            purchaseHandler.handlePurchases(com.google.android.gms.internal.play_billing.b_2.f);
        }
        // Query the details of the products on sale
        ArrayList skuList = new ArrayList();
        // This runs whatever happened with the purchase query, since no branch above returns. The
        // two product ids are copied into skus, in this order, for the details task.
        skuList.add("com.example.applockerfree.unlock");
        skuList.add("com.example.applockerfree.tip");
        ArrayList skus = new ArrayList(skuList);
        com.android.billingclient.api.a_2 skuClient = homeAct.billingClient;
        // A fresh handler on the same activity receives the details, so its storeSkuDetails writes
        // to homeAct.skuDetails.
        StartupHandler skuHandler = new StartupHandler(homeAct);
        m skuLogger;
        com.android.billingclient.api.c skuResult;
        int skuReason = 25;
        if (!skuClient.o()) {
            skuLogger = skuClient.g;
            skuResult = com.android.billingclient.api.d_2.k;
            skuReason = 2;
        }
        else if (TextUtils.isEmpty("inapp")) {
            u_2.e("BillingClient", "Please fix the input params. SKU type can't be empty.");
            skuLogger = skuClient.g;
            skuResult = com.android.billingclient.api.d_2.e;
            skuReason = 49;
        }
        else {
            if (skuClient.u(new SkuDetailsQueryTask(skuClient, "inapp", skus, skuHandler), 30000L, new SkuQueryTimeoutTask(skuClient, 0, skuHandler), skuClient.q()) != null) {
                // A non-null return ends the method here, so the record and the storeSkuDetails
                // call below run only on the other three paths.
                return;
            }

            skuResult = skuClient.s();
            skuLogger = skuClient.g;
        }
        skuLogger.e(a0.b_2.R(skuReason, 8, skuResult));
        // A null list makes storeSkuDetails return early, so any details stored earlier stay in
        // place.
        skuHandler.storeSkuDetails(skuResult, null);
    }

    @Override
    public void onChanged(Object obj) {
        // A null result is ignored, and an error shows a toast. Otherwise data, cast to Boolean,
        // picks the screen: false opens PinConfigureActivity, and true opens PinValidateActivity.
        PinCheckResult pinCheckResult = (PinCheckResult) obj;
        if (pinCheckResult == null) {
            return;
        }
        if (pinCheckResult.error != null) {
            Toast.makeText(this.homeActivity, "Can not get pin code info", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent;
        Boolean hasPin = (Boolean) pinCheckResult.data;
        if (!hasPin) {
            intent = new Intent(this.homeActivity, PinConfigureActivity.class);
            this.homeActivity.startActivity(intent);
            return;
        }
        intent = new Intent(this.homeActivity, PinValidateActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bundle = new Bundle();
        // The validate intent carries isSelfCheck=true and NEW_TASK, while the configure intent
        // carries no extras or flags.
        bundle.putBoolean("isSelfCheck", true);
        intent.putExtras(bundle);
        this.homeActivity.startActivity(intent);
    }

    @Override
    public void storeSkuDetails(com.android.billingclient.api.c billingResult, ArrayList skuDetailsList) {
        // Only a zero billingResult.a with a non-empty list replaces homeActivity.skuDetails.
        // Otherwise the earlier value stays, possibly null, which the buy listeners check before
        // use.
        if (billingResult.a != 0) return;
        if (skuDetailsList == null || skuDetailsList.isEmpty()) return;
        this.homeActivity.skuDetails = skuDetailsList;
    }

    public StartupHandler(HomeActivity homeActivity) {
        super();
        this.homeActivity = homeActivity;
    }
}
