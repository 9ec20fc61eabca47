// Stand-in for the Play billing library's result (no registry serves it): it carries the response code `a`.
package com.android.billingclient.api;

/**
 * Only the response code is kept. The library's BillingResult also carries a debug message.
 */
public final class c {
    public final int a;

    public c(int a) {
        this.a = a;
    }

    @Override
    public String toString() {
        return "code " + a;
    }
}
