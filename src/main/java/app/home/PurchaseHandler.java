/*
 * Receives purchases and marks the app unlocked for any non-pending purchase of the unlock or tip
 * product. For each Purchase it reads the JSONObject held in purchase.c, skips pending ones and
 * gathers the product ids. For each matching id, it sets the isappunlocked preference and then
 * hands the purchase to HomeActivity.handlePurchase.
 */
package app.home;

import android.content.SharedPreferences;

import com.android.billingclient.api.Purchase;
import com.draritro.applockerfree.LockerApp;
import com.draritro.applockerfree.activities.HomeActivity;

import billing.PurchasesListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class PurchaseHandler implements PurchasesListener {
    public final HomeActivity homeActivity;

    @Override
    public final void handlePurchases(List purchases) {
        for (Purchase purchase : (List<Purchase>) purchases) {
            purchase.getClass();
            ArrayList productIds = new ArrayList();
            JSONObject json = purchase.c;
            // A pending purchase (state 4) has not been paid for yet
            if (json.optInt("purchaseState", 1) == 4) {
                continue;
            }
            // The productIds array takes precedence over a single productId. If neither is
            // present, the list stays empty and the purchase changes nothing.
            if (json.has("productIds")) {
                JSONArray array = json.optJSONArray("productIds");
                if (array != null) {
                    for (int i = 0; i < array.length(); ++i) {
                        productIds.add(array.optString(i));
                    }
                }
            } else if (json.has("productId")) {
                productIds.add(json.optString("productId"));
            }
            for (Object obj : productIds) {
                // A purchase that lists both ids sets the flag and calls handlePurchase twice,
                // once for each id.
                if (((String) obj).equals("com.example.applockerfree.tip") || ((String) obj).equals("com.example.applockerfree.unlock")) {
                    SharedPreferences pref = LockerApp.prefs;
                    pref.edit().putBoolean("isappunlocked", true).commit();
                    HomeActivity.handlePurchase(this.homeActivity, purchase);
                }
            }
        }
    }

    public PurchaseHandler(HomeActivity homeActivity) {
        super();
        this.homeActivity = homeActivity;
    }
}
