/*
 * Text view that, when it is created, replaces its typeface with the font FontLoader.load returns
 * for fonts/caviar_dreams_bold.ttf.
 */
package com.draritro.applockerfree.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import fonts.FontLoader;

public class CaviBoldTextView extends AppCompatTextView {
    public CaviBoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(FontLoader.load(context, "fonts/caviar_dreams_bold.ttf"));
    }
}
