// Stand-in for the Play billing client (no registry serves it). The code runs the setup itself: it
// registers the purchases receiver e, binds the store's billing service through f and i, and with no store
// app on the device ends in "billing unavailable". o() (ready) is true only once the service connects
// (state b == 2); a flow launched without a connection answers "service disconnected". Nothing here ever
// reports a purchase. u(...) runs a request on a background thread and runs its timeout task on the handler.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.widget.m;

import com.google.android.gms.internal.play_billing.u_2;

import h1.e_2;
import h1.j_2;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class a_2 {
    // 0 disconnected, 1 connecting, 2 connected, 3 closed
    public int b = 0;
    public final String c = "stand-in";
    public final m e;
    public final Context f;
    public final m g = new m(null, null);
    public j_2 i;
    // whether the connected service takes acknowledgements
    public boolean m = false;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ExecutorService executor;

    /**
     * The app's purchases listener is dropped here. The real billing client reports purchase
     * updates to it.
     */
    public a_2(Context context, e_2 purchasesListener) {
        this.f = context.getApplicationContext();
        this.e = new m(this.f, null);
        this.e.b = new h1.m(this.e);
    }

    public boolean o() {
        return this.b == 2;
    }

    public c p(Activity activity, b_2 params) {
        if (!o()) {
            return d_2.k;
        }
        // no store behind the stand-in to show the purchase
        return d_2.c;
    }

    public Handler q() {
        return this.handler;
    }

    public c s() {
        return o() ? d_2.c : d_2.k;
    }

    public Future u(Callable task, long timeoutMillis, Runnable onTimeout, Handler handler) {
        try {
            if (this.executor == null) {
                this.executor = Executors.newSingleThreadExecutor(r -> {
                    Thread thread = new Thread(r, "billing");
                    thread.setDaemon(true);
                    return thread;
                });
            }
            final Future future = this.executor.submit(task);
            handler.postDelayed(() -> {
                if (!future.isDone()) {
                    future.cancel(true);
                    onTimeout.run();
                }
            }, timeoutMillis);
            return future;
        } catch (Exception e) {
            u_2.e("BillingClient", "Could not start the request: " + e);
            return null;
        }
    }
}
