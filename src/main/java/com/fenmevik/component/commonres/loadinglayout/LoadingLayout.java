/*
 * Frame layout that adds its own loading image and error text next to the inflated content
 * children. show(state) makes the loading or error view visible, or, given null, every other
 * child, and hides the rest.
 */
package com.fenmevik.component.commonres.loadinglayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenmevik.component.commonres.R;

/** Wraps one content view and shows it, a loading image (at first), or an error text that retries on click. */
public class LoadingLayout extends FrameLayout {
    private final ImageView mLoading;
    private final TextView mError;
    /**
     * Remembered so that onFinishInflate applies a state chosen before inflation ended; it starts
     * as loading.
     */
    private View mState;

    public LoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLoading = new ImageView(context);
        mLoading.setScaleType(ImageView.ScaleType.CENTER);
        mError = new TextView(context);
        mError.setText(R.string.news_loading_error);
        mError.setGravity(Gravity.CENTER);
        addView(mLoading, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(mError, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mState = mLoading;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Applied here because the XML children are added after the constructor runs, so only now
        // can they be hidden.
        show(mState);
    }

    public void setLoadingImage(int resId) {
        mLoading.setImageResource(resId);
    }

    public void setOnRetryClickListener(View.OnClickListener listener) {
        mError.setOnClickListener(listener);
    }

    public void showLoading() {
        show(mLoading);
    }

    public void showContent() {
        // null stands for the content state: every child that is neither the loading nor the error
        // view becomes visible.
        show(null);
    }

    public void showError() {
        show(mError);
    }

    private void show(View state) {
        mState = state;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            boolean content = child != mLoading && child != mError;
            // For children loading, error and content, showError shows only error and showContent
            // shows only content.
            child.setVisibility(child == state || (state == null && content) ? VISIBLE : GONE);
        }
    }
}
