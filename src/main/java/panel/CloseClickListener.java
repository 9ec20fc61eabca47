package panel;

import android.view.View;

import com.draritro.applockerfree.PinDialogService;

/**
 * Click listener of the close image: hides the panel, which then stops the service.
 */
public final class CloseClickListener implements View.OnClickListener {
    private final PinDialogService service;

    public CloseClickListener(PinDialogService service) {
        this.service = service;
    }

    @Override
    public void onClick(View view) {
        // Removing any pending hide first means repeated clicks leave at most one hide queued.
        service.handler.removeCallbacks(service.hideRunnable);
        service.handler.post(service.hideRunnable);
    }
}
