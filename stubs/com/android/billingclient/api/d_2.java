// Stand-in for the Play billing library's result constants (no registry serves it): the results the
// code and the other stand-ins answer with.
package com.android.billingclient.api;

public final class d_2 {
    // feature not supported
    public static final c b = new c(-2);
    // billing unavailable
    public static final c c = new c(3);
    // developer errors: already connecting, empty product type, empty SKU type, empty purchase token
    public static final c d = new c(5);
    public static final c e = new c(5);
    public static final c f = new c(5);
    public static final c h = new c(5);
    // ok
    public static final c j = new c(0);
    // service disconnected
    public static final c k = new c(-1);
}
