// Stand-in for the Play billing client's owned-purchases query (no registry serves it): run by the
// client's u(...); the stand-in has no store to ask, so it hands the listener an empty list on the
// client's handler.
package billing;

import com.google.android.gms.internal.play_billing.b_2;

import java.util.concurrent.Callable;

public final class PurchaseQueryTask implements Callable {
    public final com.android.billingclient.api.a_2 client;
    public final PurchasesListener listener;

    public PurchaseQueryTask(com.android.billingclient.api.a_2 client, String productType, PurchasesListener listener, int kind) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public Object call() {
        this.client.q().post(() -> this.listener.handlePurchases(b_2.f));
        return null;
    }
}
