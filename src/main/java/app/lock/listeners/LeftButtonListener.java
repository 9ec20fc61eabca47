/*
 * Click listener that shows a long toast on the given activity on every click; the pin setup flow
 * attaches it to the lock fragment's left button.
 */
package app.lock.listeners;

import android.view.View;
import android.widget.Toast;

import com.draritro.applockerfree.lock.PinConfigureActivity;

public final class LeftButtonListener implements View.OnClickListener
{
    public final PinConfigureActivity activity;

    public LeftButtonListener(PinConfigureActivity pinConfigureActivity)
    {
        this.activity = pinConfigureActivity;
    }

    @Override
    public void onClick(View view)
    {
        Toast.makeText(activity, "Left button pressed", Toast.LENGTH_LONG).show();
    }
}
