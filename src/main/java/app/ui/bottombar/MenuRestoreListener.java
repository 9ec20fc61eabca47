/*
 * Animator listener that acts when a menu animation ends without a cancel. When the bar's h0 field
 * is non-zero, it first swaps in that menu id. It then calls the bar's B with the view, id and
 * visibility captured at construction.
 */
package app.ui.bottombar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import androidx.appcompat.widget.ActionMenuView;

import com.google.android.material.bottomappbar.BottomAppBar;

public final class MenuRestoreListener extends AnimatorListenerAdapter {
    public final BottomAppBar bottomBar;
    public final ActionMenuView menuView;
    public final int menuId;
    public final boolean visible;
    /**
     * Set by onAnimationCancel; onAnimationEnd still runs after a cancel, so this flag is what
     * skips the menu work.
     */
    public boolean cancelled;

    @Override
    public void onAnimationCancel(Animator animation) {
        this.cancelled = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        boolean replacing = false;
        if (!this.cancelled) {
            // This local shadows the field, so B below still gets this.menuId. Example: h0 = 7
            // resets h0 to 0, empties the menu, calls k(7) and passes replacing = true.
            int menuId = this.bottomBar.h0;
            replacing = menuId != 0;
            if (replacing) {
                this.bottomBar.h0 = 0;
                this.bottomBar.getMenu().clear();
                this.bottomBar.k(menuId);
            }

            this.bottomBar.B(this.menuView, this.menuId, this.visible, replacing);
        }

    }

    public MenuRestoreListener(BottomAppBar bottomBar, ActionMenuView menuView, int menuId, boolean visible) {
        super();
        this.bottomBar = bottomBar;
        this.menuView = menuView;
        this.menuId = menuId;
        this.visible = visible;
    }
}
