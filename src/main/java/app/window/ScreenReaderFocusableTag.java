/*
 * View property keyed by R.id.tag_screen_reader_focusable that reads and writes screen reader
 * focusability through ViewAccessibilityCompat.
 */
package app.window;

import android.view.View;

import com.draritro.applockerfree.R;

public final class ScreenReaderFocusableTag extends viewcompat.ViewTagProperty {
    @Override
    public final void setValue(View view, Object obj) {
        // Any value that is not a Boolean makes this cast throw.
        viewcompat.ViewAccessibilityCompat.setScreenReaderFocusable(view, (Boolean) obj);
    }

    @Override
    public final boolean valueDiffers(Object dataBefore, Object obj) {
        return !viewcompat.ViewTagProperty.booleanEquals((Boolean) dataBefore, (Boolean) obj);
    }

    @Override
    public final Object getValue(View view) {
        return viewcompat.ViewAccessibilityCompat.isScreenReaderFocusable(view);
    }

    public ScreenReaderFocusableTag() {
        super(R.id.tag_screen_reader_focusable, Boolean.class, 0, 28);
    }
}
