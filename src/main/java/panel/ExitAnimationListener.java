package panel;

import android.view.View;
import android.view.animation.Animation;

import com.draritro.applockerfree.PinDialogService;

/**
 * Listener of the panel's exit animation: the card stays hidden once it has slid out.
 */
public final class ExitAnimationListener implements Animation.AnimationListener {
    private final PinDialogService service;

    public ExitAnimationListener(PinDialogService service) {
        this.service = service;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // A view animation doesn't move the view itself, so without this the card would show again
        // where it started.
        service.viewTop.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
