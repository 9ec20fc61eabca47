/*
 * Shows how much of a code has been typed as a row of checkboxes, one per character, and keeps the
 * typed code as a string. append and deleteLast toggle the box at the current end position, so the
 * number of checked boxes follows the code length. clear unchecks every box, and rebuildCheckBoxes
 * recreates them; both empty the code. The Listener hears onCodeChanged on every change except
 * append, and onCodeComplete when the code reaches codeLength. setCodeLength rebuilds the row and
 * drops any partial code.
 */
package com.draritro.applockerfree.lock.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.draritro.applockerfree.R;

import java.util.ArrayList;
import java.util.Iterator;

public class PFCodeView extends LinearLayout {
    public final ArrayList<CheckBox> checkBoxes = new ArrayList<CheckBox>();
    public Listener listener;
    public String code = "";
    public int codeLength = 4;

    public PFCodeView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        inflate(getContext(), R.layout.view_code_pf_lockscreen, this);
        rebuildCheckBoxes();
    }

    /**
     * Unlike rebuildCheckBoxes, this keeps the existing boxes and only unchecks them.
     */
    public final void clear() {
        this.code = "";
        Iterator<CheckBox> it = this.checkBoxes.iterator();
        while (it.hasNext()) {
            CheckBox checkBox = it.next();
            checkBox.setChecked(false);
        }
        Listener listener2 = this.listener;
        if (listener2 != null) {
            listener2.onCodeChanged();
        }
    }

    /**
     * The listener is notified before the character is removed, so it still sees the old code.
     * Example: "123" becomes "12", box index 2 is toggled off, and 2 is returned. On an empty code
     * it only notifies and returns 0.
     */
    public final int deleteLast() {
        Listener listener2 = this.listener;
        if (listener2 != null) {
            listener2.onCodeChanged();
        }
        if (this.code.length() != 0) {
            String str = this.code;
            this.code = str.substring(0, str.length() - 1);
            this.checkBoxes.get(this.code.length()).toggle();
        }
        return this.code.length();
    }

    /**
     * Once the code is full, more input is ignored and the length is returned unchanged. Example
     * with codeLength 4 and code "123": box 3 is toggled on, code becomes "1234", onCodeComplete
     * receives "1234", and 4 is returned.
     */
    public final int append(String input) {
        if (this.code.length() != this.codeLength) {
            this.checkBoxes.get(this.code.length()).toggle();
            String append = this.code + input;
            this.code = append;
            if (append.length() == this.codeLength) {
                Listener listener2 = this.listener;
                if (listener2 != null) {
                    listener2.onCodeComplete(this.code);
                }
            }
        }
        return this.code.length();
    }

    /**
     * Called from the constructor before any listener can be set, so that first call notifies
     * nobody.
     */
    public final void rebuildCheckBoxes() {
        removeAllViews();
        ArrayList<CheckBox> arrayList = this.checkBoxes;
        arrayList.clear();
        this.code = "";
        for (int i = 0; i < this.codeLength; i++) {
            // Each box is inflated with no parent, so its layout params are created and set
            // explicitly below.
            CheckBox checkBox = (CheckBox) ((LayoutInflater) getContext().getSystemService("layout_inflater")).inflate(R.layout.view_pf_code_checkbox, null);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            int dimensionPixelSize = getResources().getDimensionPixelSize(R.dimen.code_fp_margin);
            layoutParams.setMargins(dimensionPixelSize, dimensionPixelSize, dimensionPixelSize, dimensionPixelSize);
            checkBox.setLayoutParams(layoutParams);
            checkBox.setChecked(false);
            addView(checkBox);
            arrayList.add(checkBox);
        }
        Listener listener2 = this.listener;
        if (listener2 != null) {
            listener2.onCodeChanged();
        }
    }

    public String getCode() {
        return this.code;
    }

    public int getInputCodeLength() {
        return this.code.length();
    }

    public void setCodeLength(int codeLength) {
        this.codeLength = codeLength;
        rebuildCheckBoxes();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onCodeComplete(String code);

        void onCodeChanged();
    }
}
