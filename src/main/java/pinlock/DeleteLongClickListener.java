/*
 * Clears every entered digit when the delete key is held down.
 */
package pinlock;

import android.view.View;

import com.draritro.applockerfree.lock.LockActivity;

/**
 * A long press on delete clears the whole code.
 */
public final class DeleteLongClickListener implements View.OnLongClickListener {
    public final LockActivity activity;

    public DeleteLongClickListener(LockActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onLongClick(View view) {
        this.activity.codeView.clear();
        // Returning true consumes the gesture, so the key's ordinary click does not also run when
        // the finger lifts.
        return true;
    }
}
