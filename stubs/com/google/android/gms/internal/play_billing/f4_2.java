// Stand-in for a Play billing library holder (no registry serves it): the value `c` that the code reads
// and drops.
package com.google.android.gms.internal.play_billing;

public final class f4_2 {
    public static final d4_2 c = new d4_2();
}
