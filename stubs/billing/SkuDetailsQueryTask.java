// Stand-in for the Play billing client's product-details query (no registry serves it): run by the
// client's u(...); the stand-in has no store to ask, so the listener gets "billing unavailable" and no
// details, on the client's handler.
package billing;

import com.android.billingclient.api.d_2;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class SkuDetailsQueryTask implements Callable {
    public final com.android.billingclient.api.a_2 client;
    public final SkuDetailsListener listener;

    public SkuDetailsQueryTask(com.android.billingclient.api.a_2 client, String skuType, ArrayList skus, SkuDetailsListener listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public Object call() {
        this.client.q().post(() -> this.listener.storeSkuDetails(d_2.c, null));
        return null;
    }
}
