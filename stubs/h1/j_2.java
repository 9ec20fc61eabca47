// Stand-in for the Play billing client's service connection (no registry serves it): when the store's
// billing service connects, the client is ready and the setup listener gets "ok"; a lost connection makes
// the client not ready again.
package h1;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import billing.BillingSetupListener;

public final class j_2 implements ServiceConnection {
    public final com.android.billingclient.api.a_2 client;
    public final BillingSetupListener listener;

    public j_2(com.android.billingclient.api.a_2 client, BillingSetupListener listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        this.client.b = 2;
        this.client.m = true;
        this.listener.queryInventory(com.android.billingclient.api.d_2.j);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // The setup listener is not told of the loss, unlike in the real billing client.
        this.client.b = 0;
    }
}
