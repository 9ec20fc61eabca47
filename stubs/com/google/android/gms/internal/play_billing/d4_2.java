// Stand-in for a Play billing library value (no registry serves it): the code reads f4_2.c into a d4_2 and
// drops it, so it holds nothing.
package com.google.android.gms.internal.play_billing;

public final class d4_2 {
}
