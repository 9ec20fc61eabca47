// Stand-in for the Play billing client's acknowledge timeout (no registry serves it): run when the
// acknowledge request times out; the app's acknowledge listener ignores the answer, so it does nothing.
package h1;

public final class p_2 implements Runnable {
    public p_2(com.android.billingclient.api.a_2 client, a0.b_2 listener, int kind) {
    }

    @Override
    public void run() {
    }
}
