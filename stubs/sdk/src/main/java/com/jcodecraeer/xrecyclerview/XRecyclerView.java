// Small working replacement of XRecyclerView (not served here), written from the app's callers.
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView with pull-to-refresh and load-more. Pulling down at the top past a threshold, or
 * refresh(), calls onRefresh; coming to rest at the end of a list longer than the view calls
 * onLoadMore. A spinner is drawn at the top while pulling or refreshing and at the bottom while
 * loading more, until refreshComplete / loadMoreComplete.
 */
public class XRecyclerView extends RecyclerView {

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    private LoadingListener mLoadingListener;
    private boolean mPullRefreshEnabled = true;
    private boolean mLoadingMoreEnabled = true;
    private boolean mRefreshing;
    private boolean mLoadingMore;
    private float mLastY = -1;
    private float mPull;
    private final float mDensity;
    private final float mRadius;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mDensity = getResources().getDisplayMetrics().density;
        mRadius = 12 * mDensity;
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(3 * mDensity);
        mPaint.setColor(0xFF888888);
        setWillNotDraw(false);
    }

    public void setLoadingListener(LoadingListener listener) {
        mLoadingListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        mPullRefreshEnabled = enabled;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        mLoadingMoreEnabled = enabled;
    }

    /** Every style shows the same drawn spinner here. */
    public void setRefreshProgressStyle(int style) {
    }

    /** Every style shows the same drawn spinner here. */
    public void setLoadingMoreProgressStyle(int style) {
    }

    public void refresh() {
        if (mPullRefreshEnabled && mLoadingListener != null) {
            mRefreshing = true;
            invalidate();
            mLoadingListener.onRefresh();
        }
    }

    public void refreshComplete() {
        mRefreshing = false;
        invalidate();
    }

    public void loadMoreComplete() {
        mLoadingMore = false;
        invalidate();
    }

    /** Positions count the refresh header that the library keeps at position 0. */
    @Override
    public void scrollToPosition(int position) {
        super.scrollToPosition(Math.max(0, position - 1));
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (mLastY == -1) {
            mLastY = e.getRawY();
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = e.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = e.getRawY() - mLastY;
                mLastY = e.getRawY();
                if (mPullRefreshEnabled && !mRefreshing && !canScrollVertically(-1) && (mPull > 0 || dy > 0)) {
                    mPull = Math.max(0, mPull + dy / 2);
                    invalidate();
                    if (mPull > 0) {
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mLastY = -1;
                if (mPull >= 64 * mDensity) {
                    refresh();
                }
                mPull = 0;
                invalidate();
                break;
        }
        return super.onTouchEvent(e);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE && mLoadingListener != null && mLoadingMoreEnabled && !mLoadingMore && !mRefreshing
                && !canScrollVertically(1) && canScrollVertically(-1)) {
            mLoadingMore = true;
            invalidate();
            mLoadingListener.onLoadMore();
        }
    }

    @Override
    public void draw(Canvas c) {
        super.draw(c);
        if (mRefreshing) {
            drawSpinner(c, 2 * mRadius, spinAngle());
        } else if (mPull > 0) {
            // Follows the finger and turns with the pull.
            float pull = Math.min(mPull, 64 * mDensity);
            drawSpinner(c, pull - mRadius, pull * 4);
        }
        if (mLoadingMore) {
            drawSpinner(c, getHeight() - 2 * mRadius, spinAngle());
        }
    }

    private float spinAngle() {
        postInvalidateOnAnimation();
        return (SystemClock.uptimeMillis() % 1000) * 0.36f;
    }

    /** An open circle centred across the width at cy. */
    private void drawSpinner(Canvas c, float cy, float angle) {
        float cx = getWidth() / 2f;
        c.drawArc(cx - mRadius, cy - mRadius, cx + mRadius, cy + mRadius, angle, 270, false, mPaint);
    }
}
