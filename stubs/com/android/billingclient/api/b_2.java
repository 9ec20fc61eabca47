// Stand-in for the Play billing library's purchase flow parameters (no registry serves it): the products
// of the flow, made by the builder a_2 from its list `a`.
package com.android.billingclient.api;

import java.util.ArrayList;

public final class b_2 {
    public final ArrayList a;

    b_2(ArrayList a) {
        this.a = a;
    }

    public static final class a_2 {
        public ArrayList a;

        public b_2 a() {
            return new b_2(this.a);
        }
    }
}
