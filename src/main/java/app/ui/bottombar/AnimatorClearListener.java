/*
 * Animator listener that sets the bottom bar's a0_3 field to null once the animation finishes.
 */
package app.ui.bottombar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.bottomappbar.BottomAppBar;

public final class AnimatorClearListener extends AnimatorListenerAdapter
{
    public final BottomAppBar bottomBar;

    public AnimatorClearListener(BottomAppBar bottomBar)
    {
        this.bottomBar = bottomBar;
    }

    @Override
    public void onAnimationStart(Animator animator)
    {
    }

    @Override
    public void onAnimationEnd(Animator animator)
    {
        // Runs after a cancel too, since the platform calls onAnimationEnd after
        // onAnimationCancel.
        bottomBar.a0_3 = null;
    }
}
