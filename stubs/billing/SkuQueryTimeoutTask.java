// Stand-in for the Play billing client's product-details timeout (no registry serves it): when the query
// times out the listener gets "billing unavailable" and no details.
package billing;

import com.android.billingclient.api.d_2;

public final class SkuQueryTimeoutTask implements Runnable {
    public final SkuDetailsListener listener;

    public SkuQueryTimeoutTask(com.android.billingclient.api.a_2 client, int kind, SkuDetailsListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        this.listener.storeSkuDetails(d_2.c, null);
    }
}
