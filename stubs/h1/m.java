// Stand-in for the Play billing client's purchases-updated receiver (no registry serves it): `c` says
// whether it is registered, `d` is the holder that keeps it. It reads no purchase from a broadcast, so it
// never reports one.
package h1;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class m extends BroadcastReceiver {
    public boolean c;
    public final androidx.appcompat.widget.m d;

    public m(androidx.appcompat.widget.m d) {
        this.d = d;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
