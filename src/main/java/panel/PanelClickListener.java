package panel;

import android.view.View;

/**
 * Click listener of the panel card: it takes the card's touches, so they don't reach the
 * overlay's listener that hides the panel.
 */
public final class PanelClickListener implements View.OnClickListener {
    /**
     * Left empty: a click listener makes the card clickable, so it consumes its touches.
     */
    @Override
    public void onClick(View view) {
    }
}
