// Stand-in for the Play billing library's purchase (no registry serves it): it holds the purchase's JSON
// in `c`. The stand-in client never makes one; only a test's own call reports a purchase.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class Purchase {
    public final JSONObject c;

    public Purchase(String json) throws JSONException {
        this.c = new JSONObject(json);
    }
}
