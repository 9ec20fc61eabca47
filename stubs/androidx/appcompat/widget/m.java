// Stand-in for the Play billing client's holder (no registry serves it; the name is the code's): as the
// receiver holder it keeps the context `a` and the purchases receiver `b`; as the client's logger e(...)
// logs a failed request and f(...) a started one.
package androidx.appcompat.widget;

import com.google.android.gms.internal.play_billing.u_2;

public final class m {
    public Object a;
    public Object b;

    public m(Object a, Object b) {
        this.a = a;
        this.b = b;
    }

    public void e(String entry) {
        u_2.e("BillingLogger", entry);
    }

    public void f(String entry) {
        u_2.d("BillingLogger", entry);
    }
}
