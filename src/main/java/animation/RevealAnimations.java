package animation;

import android.animation.Animator;
import android.view.View;
import android.view.ViewAnimationUtils;

/**
 * Circular reveal and hide of a view around the point (cx, cy).
 */
public class RevealAnimations {
    public static Animator createRevealAnimator(View view, int cx, int cy, int radius) {
        // Grows from radius 0 at (cx, cy) out to radius.
        return ViewAnimationUtils.createCircularReveal(view, cx, cy, 0.0f, (float) radius);
    }

    public static Animator createHideAnimator(View view, int cx, int cy, int radius) {
        // The reverse of the reveal: shrinks from radius down to 0.
        return ViewAnimationUtils.createCircularReveal(view, cx, cy, (float) radius, 0.0f);
    }
}
