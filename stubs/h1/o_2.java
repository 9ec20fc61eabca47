// Stand-in for the Play billing client's acknowledge request (no registry serves it): run by the client's
// u(...); with no store behind the stand-in there is nothing to send, so it does nothing.
package h1;

import java.util.concurrent.Callable;

public final class o_2 implements Callable {
    public o_2(com.android.billingclient.api.a_2 client, a_2 params, a0.b_2 listener, int kind) {
    }

    @Override
    public Object call() {
        return null;
    }
}
