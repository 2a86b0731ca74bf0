// Stand-in for SmartRefreshLayout (not served): wraps one content view; a drag down while the content is at its
// top refreshes, a drag up while it is at its bottom loads more (until the last load reported no more data; a
// refresh clears that). The content follows the finger while dragging.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private OnRefreshLoadMoreListener mListener;
    private boolean mBusy;
    private boolean mNoMoreData;
    private float mDownY;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        mListener = listener;
        return this;
    }

    private View content() {
        return getChildAt(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
            return false;
        }
        float dy = ev.getY() - mDownY;
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && content() != null
                && (dy > slop() && !content().canScrollVertically(-1) || dy < -slop() && !content().canScrollVertically(1));
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dy = ev.getY() - mDownY;
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            content().setTranslationY(dy / 2);
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            // The content snaps back on release and no header or footer is drawn in this stub; the
            // library shows them and holds the header or footer open until finishRefresh or
            // finishLoadMore.
            content().setTranslationY(0);
            if (ev.getActionMasked() == MotionEvent.ACTION_UP && mListener != null && !mBusy) {
                if (dy > slop()) {
                    mBusy = true;
                    mNoMoreData = false;
                    mListener.onRefresh(this);
                } else if (dy < -slop() && !mNoMoreData) {
                    mBusy = true;
                    mListener.onLoadMore(this);
                }
            }
        }
        return true;
    }

    private float slop() {
        return 40 * getResources().getDisplayMetrics().density;
    }

    @Override
    public RefreshLayout finishRefresh() {
        mBusy = false;
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        mBusy = false;
        return this;
    }

    @Override
    public RefreshLayout finishLoadMoreWithNoMoreData() {
        mBusy = false;
        mNoMoreData = true;
        return this;
    }
}
