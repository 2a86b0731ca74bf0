package com.fenmevik.component.newstwo.util;

import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;

/** Styles of the tab bars. */
public final class UISettingStyleUtils {
    private UISettingStyleUtils() {
    }

    /** The middle style: the tab bar and its add button as the layout gives them. */
    public static void setMiddleStyle(TextView tabAdd, SlidingTabLayout tabLayout, String tag) {
    }
}
