/*
 * On each global layout pass, compares the NavigationView's on-screen position with the screen
 * edges and turns the inset scrim on for each edge the view touches. When the menu has no header
 * and the view starts at the top, the menu also gets top padding. The right and bottom checks need
 * the hosting activity and API 21 or later, so without them only the top and left scrims are
 * updated.
 */
package app.ui.insets;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.view.Display;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import com.google.android.material.navigation.NavigationView;

import navmenu.Constants;
import navmenu.InsetsHolder;

public final class NavInsetsListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final NavigationView navigationView;

    public NavInsetsListener(NavigationView navigationView) {
        this.navigationView = navigationView;
    }

    @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
    public final void onGlobalLayout() {
        NavigationView navigationView = this.navigationView;
        navigationView.getLocationOnScreen(navigationView.tmpLocation);
        int[] location = navigationView.tmpLocation;
        // A y of 0 means the view starts at the very top of the screen, under the status bar.
        boolean atTop = location[1] == 0;
        InsetsHolder insetsHolder = navigationView.presenter;
        // Padding is recomputed only when the top state changes, so repeated layout passes at the
        // same position leave it alone.
        if (insetsHolder.behindStatusBar != atTop) {
            insetsHolder.behindStatusBar = atTop;
            int padding = 0;
            if (insetsHolder.headerLayout.getChildCount() == 0 && insetsHolder.behindStatusBar) {
                padding = insetsHolder.topPadding;
            }
            View view = insetsHolder.menuView;
            view.setPadding(0, padding, 0, view.getPaddingBottom());
        }
        navigationView.setDrawTopInsetForeground(atTop && navigationView.topInsetScrimEnabled);
        int left = location[0];
        // Left edge: x is 0, or x equals minus the view width, which puts the view's right edge on
        // the screen's left edge.
        navigationView.setDrawLeftInsetForeground(left == 0 || navigationView.getWidth() + left == 0);
        Context context = navigationView.getContext();
        Activity activity;
        // Walk the context wrappers until the hosting activity is found
        while (true) {
            if (!(context instanceof ContextWrapper)) {
                activity = null;
                break;
            } else if (context instanceof Activity) {
                activity = (Activity) context;
                break;
            } else {
                context = ((ContextWrapper) context).getBaseContext();
            }
        }
        if (activity != null) {
            int sdkInt = Build.VERSION.SDK_INT;
            if (sdkInt >= 21) {
                int defaultValue = Constants.DEFAULT_VALUE;
                WindowManager windowManager = (WindowManager) activity.getSystemService("window");
                Rect bounds;
                // From API 30 the window metrics give the bounds; earlier systems use the real
                // display size with the origin at 0,0.
                if (sdkInt >= 30) {
                    bounds = windowManager.getCurrentWindowMetrics().getBounds();
                } else {
                    Display defaultDisplay = windowManager.getDefaultDisplay();
                    Point point = new Point();
                    defaultDisplay.getRealSize(point);
                    bounds = new Rect();
                    bounds.right = point.x;
                    bounds.bottom = point.y;
                }
                // Bottom edge example: a 2000-pixel window and a 1900-pixel view at y 100 gives
                // 2000 - 1900 == 100, so the view reaches the bottom.
                boolean atBottom = bounds.height() - navigationView.getHeight() == location[1];
                // The bottom scrim also needs a navigation bar colour whose alpha is not zero.
                boolean navigationBarVisible = Color.alpha(activity.getWindow().getNavigationBarColor()) != 0;
                navigationView.setDrawBottomInsetForeground(atBottom && navigationBarVisible && navigationView.bottomInsetScrimEnabled);
                // Right edge: x equals the screen width, or the screen width minus the view width
                // when the view sits flush right.
                navigationView.setDrawRightInsetForeground(bounds.width() == location[0] || bounds.width() - navigationView.getWidth() == location[0]);
            }
        }
    }
}
