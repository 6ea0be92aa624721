/*
 * Draws a two-state toggle as a rounded track with a white round thumb and flips the state on each
 * click. The constructor routes every click into setChecked, so taps and calls from code share one
 * path: the state is stored, the view is redrawn and the listener is told. onMeasure asks for
 * 50×30 dp unless the parent fixes the size. onDraw reads only mChecked and the current size.
 */
package com.belsaren.android.smartdoor.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.belsaren.android.smartdoor.R;

/**
 * An on/off switch: a rounded track with a round thumb, toggled by a tap. The listener hears
 * every change of state, whether from a tap or from setChecked.
 */
public class SwitchButton extends View {
    private boolean mChecked;
    private OnCheckedChangeListener mListener;
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        // A click hands the opposite state to setChecked, which does the redraw and notifies the
        // listener.
        setOnClickListener(v -> setChecked(!mChecked));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // resolveSize keeps the 50×30 dp wish when the parent allows it: at density 2 that is
        // 100×60 px, capped by an AT_MOST limit and replaced by an EXACTLY size.
        setMeasuredDimension(resolveSize((int) (50 * density), widthMeasureSpec), resolveSize((int) (30 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        // With r = h/2 the track has fully round ends, and a thumb centred at r or w − r touches
        // both ends.
        float r = h / 2;
        mPaint.setColor(mChecked ? ContextCompat.getColor(getContext(), R.color.app_theme_color) : Color.LTGRAY);
        canvas.drawRoundRect(0, 0, w, h, r, r, mPaint);
        mPaint.setColor(Color.WHITE);
        // The thumb is 2 dp smaller than the track's half-height, which leaves a coloured ring.
        // For example, w=100 and h=60 at density 2 give r=30, a thumb of radius 26 and a thumb
        // centre at x=70 when checked.
        canvas.drawCircle(mChecked ? w - r : r, r, r - 2 * getResources().getDisplayMetrics().density, mPaint);
    }

    public boolean isChecked() {
        return mChecked;
    }

    public void setChecked(boolean checked) {
        // An unchanged state returns early, so a listener that sets the same value again causes no
        // redraw and no second callback.
        if (mChecked == checked) {
            return;
        }
        mChecked = checked;
        invalidate();
        if (mListener != null) {
            // The state is stored before the call, so isChecked() inside the listener already
            // returns the new value.
            mListener.onCheckedChanged(this, checked);
        }
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mListener = listener;
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SwitchButton view, boolean isChecked);
    }
}
