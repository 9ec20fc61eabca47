// Stand-in for the Play billing library's setup listener (no registry serves it): it gets the result of
// the client's setup.
package billing;

import com.android.billingclient.api.c;

public interface BillingSetupListener {
    void queryInventory(c billingResult);
}
