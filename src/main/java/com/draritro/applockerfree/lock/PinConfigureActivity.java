/*
 * Screen that applies the saved theme, shows the main layout and then passes control to
 * PinStatusProvider.checkPinStatus with a PinConfigureCallback bound to this activity. The
 * callback field's onResetCode does nothing.
 */
package com.draritro.applockerfree.lock;

import android.os.Bundle;

import com.draritro.applockerfree.LockerApp;
import com.draritro.applockerfree.R;

import androidx.appcompat.app.AppCompatActivity;

import app.lock.listeners.PinConfigureCallback;

import lockscreen.PinLockFragment;

import status.PinStatusProvider;

public class PinConfigureActivity extends AppCompatActivity {

    public final PinLockFragment.ConfigureCallback callback = new PinLockFragment.ConfigureCallback() {
        @Override
        public void onResetCode() {

        }
    };
    public static final int defaultIndex = 0;

    @Override
    public final void onCreate(Bundle bundle) {
        // The theme must be set before super.onCreate and setContentView, or the views would be
        // inflated with the default theme.
        if (LockerApp.prefs.getBoolean("key_dark_theme", false))
            setTheme(R.style.DarkTheme);
        super.onCreate(bundle);
        setContentView(R.layout.activity_main);
        PinStatusProvider.getInstance().checkPinStatus(this, new PinConfigureCallback(this));
    }
}
