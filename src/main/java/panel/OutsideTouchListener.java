package panel;

import android.view.MotionEvent;
import android.view.View;

import com.draritro.applockerfree.PinDialogService;

/**
 * Touch listener of the whole overlay: a touch that reaches it (outside the panel card) hides
 * the panel.
 */
public final class OutsideTouchListener implements View.OnTouchListener {
    private final PinDialogService service;

    public OutsideTouchListener(PinDialogService service) {
        this.service = service;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // DOWN covers touches on the overlay itself; ACTION_OUTSIDE covers touches reported from
        // beyond the window.
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            service.handler.removeCallbacks(service.hideRunnable);
            service.handler.post(service.hideRunnable);
        }
        // Returning true consumes every event, including moves and ups after the down.
        return true;
    }
}
