// Stand-in for the Play billing library's owned-purchases listener (no registry serves it): it gets the
// purchases a query found.
package billing;

import java.util.List;

public interface PurchasesListener {
    void handlePurchases(List purchases);
}
