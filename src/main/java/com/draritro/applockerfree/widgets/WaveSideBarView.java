/*
 * Draws a column of letters split evenly down the view's height and turns a touch or drag into a
 * letter. Rendering and touch share the selected index: onTouchEvent updates it and calls
 * invalidate, and onDraw colours that letter.
 */
package com.draritro.applockerfree.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The letter index beside the app list: draws A to Z down its height; a touch or a drag picks the
 * letter under the finger and reports it to the listener.
 */
public class WaveSideBarView extends View {
    /**
     * Splitting on the empty string gives one single-character string per letter.
     */
    private static final String[] LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".split("");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnLetterSelectedListener listener;
    /**
     * Index of the letter under the finger, or -1 when nothing is touched.
     */
    private int selected = -1;

    public interface OnLetterSelectedListener {
        void onLetterSelected(String letter);
    }

    public WaveSideBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnTouchLetterChangeListener(OnLetterSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Each letter gets an equal cell of the height; the text size is 70% of the smaller of
        // cell height and width so a letter fits either way.
        float cell = (float) getHeight() / LETTERS.length;
        this.paint.setTextSize(Math.min(cell, getWidth()) * 0.7f);
        // Subtracting half of ascent plus descent (ascent is negative) centres the glyphs
        // vertically inside the cell.
        float baseline = cell / 2 - (this.paint.ascent() + this.paint.descent()) / 2;
        for (int i = 0; i < LETTERS.length; i++) {
            this.paint.setColor(i == this.selected ? Color.rgb(0, 150, 136) : Color.GRAY);
            canvas.drawText(LETTERS[i], getWidth() / 2f, cell * i + baseline, this.paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // Lifting or cancelling clears the highlight without calling the listener.
            this.selected = -1;
        } else {
            // Scales y to a cell index; a touch 3.5 cells down gives (int)3.5 = 3, the fourth
            // letter. The max with 1 avoids dividing by zero before layout.
            int index = (int) (event.getY() * LETTERS.length / Math.max(getHeight(), 1));
            // A drag above or below the view clamps to the first or last letter.
            index = Math.max(0, Math.min(LETTERS.length - 1, index));
            // The listener hears only changes, so dragging within one cell reports its letter
            // once.
            if (index != this.selected) {
                this.selected = index;
                if (this.listener != null) {
                    this.listener.onLetterSelected(LETTERS[index]);
                }
            }
        }
        invalidate();
        // Consuming every event, including ACTION_DOWN, keeps the rest of the gesture coming to
        // this view.
        return true;
    }
}
