/*
 * Window wrapper that switches the status bar into or out of its light-background style through
 * system UI visibility bits.
 */
package app.window;

import android.view.Window;
import android.view.WindowManager;

public class LightStatusWindow extends WindowHolder {
    @Override
    public final void setLightStatusBar(boolean isLightColor) {
        // 0x2000 is the light status bar system UI flag
        if (isLightColor) {
            // Both window flag changes are needed for the light status flag to take effect, and
            // they stay in place when the flag is cleared later.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility() | 0x2000);
        } else {
            // Masking clears only 0x2000, so 0x2010 becomes 0x10 and the other bits are kept.
            window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility() & ~0x2000);
        }
    }

    public LightStatusWindow(Window window) {
        super(window);
    }
}
