/*
 * Observes a pin check result and decides whether the pin setup screen goes on or closes. A
 * non-null result with no error leads to a lock configuration for a confirmation step. That
 * configuration goes on a new lock fragment along with the activity's callback and a left button
 * listener, and the fragment replaces whatever sits in the container view. Any other outcome ends
 * the activity, with a short toast first when the result carried an error.
 */
package app.lock.listeners;

import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;

import com.draritro.applockerfree.R;
import com.draritro.applockerfree.lock.LockConfig;
import com.draritro.applockerfree.lock.PinConfigureActivity;

import lockscreen.PinLockFragment;
import pincode.PinCheckResult;

public final class PinConfigureCallback implements Observer
{
    public final PinConfigureActivity activity;

    public PinConfigureCallback(PinConfigureActivity pinConfigureActivity)
    {
        this.activity = pinConfigureActivity;
    }

    @Override
    public final void onChanged(Object obj)
    {
        // The cast assumes the observed value is always a PinCheckResult; any other type throws
        // ClassCastException.
        PinCheckResult pinCheckResult = (PinCheckResult) obj;
        PinConfigureActivity pinConfigureActivity = activity;
        if (pinCheckResult != null) {
            if (pinCheckResult.error == null) {
                LockConfig.Builder builder = new LockConfig.Builder(pinConfigureActivity);
                builder.title = "Create Pin";
                builder.codeLength = 4;
                builder.leftButtonText = "Can't remeber";
                builder.resetOnExit = true;
                builder.subtitle = "Please input code again";
                builder.fingerprintEnabled = true;
                PinLockFragment pinLockFragment = new PinLockFragment();
                LeftButtonListener buttonListener = new LeftButtonListener(pinConfigureActivity);
                pinLockFragment.leftButtonListener = buttonListener;
                builder.lockType = 0;
                // The config is both stored on the fragment and applied at once, so the fragment
                // holds it before the transaction commits.
                LockConfig lockConfig = new LockConfig(builder);
                pinLockFragment.config = lockConfig;
                pinLockFragment.applyConfig(lockConfig);
                pinLockFragment.callback = pinConfigureActivity.callback;
                FragmentManager fragmentManager = pinConfigureActivity.getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.container_view, pinLockFragment, null);
                transaction.commit();
                return;
            }
            Toast.makeText(pinConfigureActivity, "Can not get pin code info", Toast.LENGTH_SHORT).show();
        }
        // Reached both for a null result and after the error toast; the success path returns
        // before this line.
        pinConfigureActivity.finish();
    }
}
