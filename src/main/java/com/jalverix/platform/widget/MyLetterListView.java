/*
 * Splits its height into 26 equal cells, one letter each, and uses that same division in onDraw to
 * place the letters and in onTouchEvent to turn a touch's Y into a cell. A touch sets the selected
 * index, which is drawn in blue; any action other than down or move resets it.
 */
package com.jalverix.platform.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Letter index bar: the letters A to Z from top to bottom; touching or sliding over a letter
 * reports it to the listener.
 */
public class MyLetterListView extends View {

    public interface OnLetterChangedListener {
        void onLetterSelected(String letter);
    }

    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnLetterChangedListener listener;
    private int selected = -1;

    public MyLetterListView(Context context) {
        super(context);
    }

    public MyLetterListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTouchingLetterChangedListener(OnLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cellHeight = (float) getHeight() / LETTERS.length;
        // Text size is 80% of the cell height or of the width, whichever is smaller.
        paint.setTextSize(Math.min(cellHeight * 0.8f, getWidth() * 0.8f));
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == selected ? Color.BLUE : Color.DKGRAY);
            // The baseline sits a fifth of a cell above the cell's bottom; e.g. a height of 520
            // gives cells of 20, so A's baseline is at 16.
            canvas.drawText(LETTERS[i], getWidth() / 2f, cellHeight * (i + 1) - cellHeight * 0.2f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // E.g. height 520 and Y 45 give 45 / 520 * 26 = 2.25, index 2, "C"; a Y below the view
        // gives 26 or more, which the check below ignores.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // The listener hears a letter only when the finger enters a new cell, not on every
                // move within one.
                if (index >= 0 && index < LETTERS.length && index != selected) {
                    selected = index;
                    if (listener != null) {
                        listener.onLetterSelected(LETTERS[index]);
                    }
                    invalidate();
                }
                return true;
            default:
                selected = -1;
                invalidate();
                return true;
        }
    }
}
