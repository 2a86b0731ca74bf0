/*
 * X5 web view that adds a horizontal progress bar as a child view. Callers fetch the bar to show
 * load progress, and removeCookie empties the X5 cookie store.
 */
package com.fenmevik.component.commonpage.mvp.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.WebView;

/** The X5 web view of the common pages, with a load progress bar along its top edge. */
public class MyX5WebView extends WebView {
    private final ProgressBar mProgressBar;

    public MyX5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // Full width and 6 high; layout params take pixels, not dp, so the bar looks thinner on
        // dense screens.
        addView(mProgressBar, new LayoutParams(LayoutParams.MATCH_PARENT, 6));
    }

    public TextView getTvTitle() {
        return null;
    }

    public ProgressBar getProgressBar() {
        return mProgressBar;
    }

    public ImageView getImageView() {
        return null;
    }

    public void removeCookie() {
        // Removes every cookie, then flushes so that the removal is written to storage.
        CookieManager.getInstance().removeAllCookie();
        CookieManager.getInstance().flush();
    }
}
