/*
 * Window wrapper that adds light navigation bar control to the light status bar control it
 * inherits.
 */
package app.window;

import android.view.Window;
import android.view.WindowManager;

public final class LightNavigationWindow extends LightStatusWindow {
    @Override
    public final void setLightNavigationBar(boolean isLightColor) {
        // 0x10 is the light navigation bar system UI flag
        if (isLightColor) {
            // The light bar flag takes effect only when the window draws its system bar
            // backgrounds and the navigation bar is not translucent.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility() | 0x10);
        } else {
            // Only bit 0x10 is cleared, so other visibility bits and the window flags set above
            // stay; for example, 0x2010 becomes 0x2000.
            window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility() & ~0x10);
        }
    }

    public LightNavigationWindow(Window window) {
        super(window);
    }
}
