/*
 * View property keyed by R.id.tag_state_description that reads and writes a view's state
 * description through ViewStateCompat.
 */
package app.window;

import android.text.TextUtils;
import android.view.View;

import com.draritro.applockerfree.R;

public final class StateDescriptionTag extends viewcompat.ViewTagProperty {
    @Override
    public final void setValue(View view, Object obj) {
        viewcompat.ViewStateCompat.setStateDescription(view, (CharSequence) obj);
    }

    @Override
    public final boolean valueDiffers(Object dataBefore, Object data) {
        // TextUtils.equals compares text contents and treats two nulls as equal, so only a change
        // in text counts as a difference.
        return !TextUtils.equals((CharSequence) dataBefore, (CharSequence) data);
    }

    public StateDescriptionTag() {
        super(R.id.tag_state_description, CharSequence.class, 64, 30);
    }

    @Override
    public final Object getValue(View v) {
        return viewcompat.ViewStateCompat.getStateDescription(v);
    }
}
