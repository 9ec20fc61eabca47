/*
 * Click listener whose handler ignores every click and changes no state.
 */
package app.lock.listeners;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener
{
    @Override
    public void onClick(View view)
    {
    }
}
