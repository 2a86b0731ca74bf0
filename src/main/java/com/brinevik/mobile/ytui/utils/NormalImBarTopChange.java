package com.brinevik.mobile.ytui.utils;

import android.app.Activity;
import android.view.View;

/**
 * Makes room for the status bar above a top bar drawn under it.
 */
public class NormalImBarTopChange {

    public static void changNormalTopView(Activity activity, View topBar) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int height = id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
        topBar.setPadding(topBar.getPaddingLeft(), topBar.getPaddingTop() + height, topBar.getPaddingRight(), topBar.getPaddingBottom());
    }
}
