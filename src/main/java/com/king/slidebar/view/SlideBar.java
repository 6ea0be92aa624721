/*
 * Draws the letters A to Z stacked in equal-height cells and turns vertical touches into letter
 * callbacks. mTouchedIndex is shared by drawing and touch handling. It is −1 while untouched and
 * holds the highlighted letter's index during a touch. Down and move events report a letter only
 * when the index changes. Up and cancel events report the held letter once more with false and
 * then reset the index.
 */
package com.king.slidebar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A vertical A–Z index. Touching or sliding over it reports the letter under the finger each
 * time it changes, and the last letter again with isTouched false when the finger lifts.
 */
public class SlideBar extends View {
    /**
     * The array's position is the index that both drawing and touch handling use.
     */
    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTouchLetterChangeListenner mListenner;
    /**
     * −1 means no finger is down; onDraw then skips the tint and highlight.
     */
    private int mTouchedIndex = -1;

    public SlideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mTouchedIndex >= 0) {
            // A translucent black wash shows that the bar is being touched.
            canvas.drawColor(0x22000000);
        }
        float cell = getHeight() / (float) LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            mPaint.setColor(i == mTouchedIndex ? Color.BLUE : Color.DKGRAY);
            // The baseline is placed at half of cell plus text size, which centres the glyphs
            // roughly. For example, a cell of 20 px and text of 18 px put A's baseline at 19 and
            // B's at 39.
            canvas.drawText(LETTERS[i], getWidth() / 2f, cell * i + (cell + mPaint.getTextSize()) / 2, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The y position is scaled to a cell and clamped to 0–25. For example, y=−5 gives 0 and
        // y=height gives 26, which is clamped to 25, so a finger sliding past either end keeps the
        // end letter.
        int index = Math.max(0, Math.min(LETTERS.length - 1, (int) (event.getY() / getHeight() * LETTERS.length)));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Moves within the same cell are ignored, so the listener hears each letter once
                // per entry.
                if (index != mTouchedIndex) {
                    mTouchedIndex = index;
                    invalidate();
                    mListenner.onTouchLetterChange(true, LETTERS[index]);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The letter is read before mTouchedIndex is reset, since the reset would lose it.
                mListenner.onTouchLetterChange(false, LETTERS[mTouchedIndex]);
                mTouchedIndex = -1;
                invalidate();
                break;
        }
        // Returning true for every event, ACTION_DOWN included, keeps the move and up events
        // coming to this view.
        return true;
    }

    public void setOnTouchLetterChangeListenner(OnTouchLetterChangeListenner listenner) {
        mListenner = listenner;
    }

    public interface OnTouchLetterChangeListenner {
        void onTouchLetterChange(boolean isTouched, String letter);
    }
}
