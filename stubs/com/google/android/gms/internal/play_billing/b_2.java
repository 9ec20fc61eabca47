// Stand-in for the Play billing library's list holder (no registry serves it): `f` is the empty list of
// purchases handed over when a query cannot run.
package com.google.android.gms.internal.play_billing;

import java.util.Collections;
import java.util.List;

public final class b_2 {
    public static final List f = Collections.emptyList();
}
