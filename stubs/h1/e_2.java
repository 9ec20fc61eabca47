// Stand-in for the Play billing library's purchases listener (no registry serves it): the app's own
// listener gets the result and the purchases here. The stand-in client never calls it; only a test does.
package h1;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.c;

import java.util.List;

public interface e_2 {
    void a(c billingResult, List<Purchase> purchases);
}
