// Stand-in for the Play billing library's product-details listener (no registry serves it): it gets the
// result and the details a query found.
package billing;

import com.android.billingclient.api.c;

import java.util.ArrayList;

public interface SkuDetailsListener {
    void storeSkuDetails(c billingResult, ArrayList skuDetailsList);
}
