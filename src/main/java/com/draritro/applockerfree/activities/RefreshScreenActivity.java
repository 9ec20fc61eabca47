/*
 * Shows a full-screen, title-less blank screen whose window brightness matches the system
 * brightness setting. It then finishes itself about 10 ms later from a background thread.
 */
package com.draritro.applockerfree.activities;

import android.app.Activity;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Window;
import android.view.WindowManager;

import com.draritro.applockerfree.R;

public class RefreshScreenActivity extends Activity {
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.refresh_activity);
        // If the brightness setting is missing, the window brightness stays at 0.
        float brightness = 0;
        try {
            // The raw setting runs from 0 to 255; the window takes it as a fraction of 1.
            brightness = Settings.System.getInt(getContentResolver(), "screen_brightness") / 255f;
        } catch (Settings.SettingNotFoundException e) {
        }
        float backLightValue = brightness;
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // Any negative result becomes -1, which tells the window to follow the system brightness.
        if (backLightValue < 0.0f) {
            backLightValue = -1.0f;
        }
        layoutParams.screenBrightness = backLightValue;
        getWindow().setAttributes(layoutParams);
        // The pause runs off the main thread, so onCreate returns and the screen can show before
        // finish is called.
        new Thread() {
            public final void run() {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                }
                RefreshScreenActivity.this.finish();
            }
        }.start();
    }
}
