/*
 * Holds a top bar view for its owner and sets the bar's title text.
 */
package com.brinevik.mobile.ytui.widget.topbar;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.brinevik.mobile.biz.h5.R;

/**
 * Manages a top bar view and its title (R.id.tvTopTextTitle).
 */
public class TopBarManage {

    protected Context context;
    private final View headerRootView;

    public TopBarManage(Context context, View headerRootView) {
        this.context = context;
        this.headerRootView = headerRootView;
    }

    public View getTopBarView() {
        return headerRootView;
    }

    /**
     * The header must contain a TextView with id tvTopTextTitle; it is looked up again on each
     * call.
     */
    public void initTopBarTitle(String title) {
        ((TextView) headerRootView.findViewById(R.id.tvTopTextTitle)).setText(title);
    }
}
