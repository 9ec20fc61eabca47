// Stand-in for the Play billing client's owned-purchases timeout (no registry serves it): when the query
// times out the listener gets an empty list.
package billing;

import com.google.android.gms.internal.play_billing.b_2;

public final class BillingTimeoutTask implements Runnable {
    public final PurchasesListener listener;

    public BillingTimeoutTask(com.android.billingclient.api.a_2 client, PurchasesListener listener, int kind) {
        this.listener = listener;
    }

    @Override
    public void run() {
        this.listener.handlePurchases(b_2.f);
    }
}
