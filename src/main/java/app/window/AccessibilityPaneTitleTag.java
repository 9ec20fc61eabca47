/*
 * View property keyed by R.id.tag_accessibility_pane_title that reads and writes the pane title
 * through ViewAccessibilityCompat.
 */
package app.window;

import android.text.TextUtils;
import android.view.View;

import com.draritro.applockerfree.R;

public final class AccessibilityPaneTitleTag extends viewcompat.ViewTagProperty {
    @Override
    public final void setValue(View view, Object obj) {
        viewcompat.ViewAccessibilityCompat.setAccessibilityPaneTitle(view, (CharSequence) obj);
    }

    @Override
    public final boolean valueDiffers(Object dataBefore, Object data) {
        // TextUtils.equals compares contents and counts two nulls as equal. So null to null, or
        // "A" to a new "A", is not a difference.
        return !TextUtils.equals((CharSequence) dataBefore, (CharSequence) data);
    }

    public AccessibilityPaneTitleTag() {
        super(R.id.tag_accessibility_pane_title, CharSequence.class, 8, 28);
    }

    @Override
    public final Object getValue(View v) {
        return viewcompat.ViewAccessibilityCompat.getAccessibilityPaneTitle(v);
    }
}
