/*
 * Subclasses JZVideoPlayerStandard with just the constructors for code and for XML inflation, so
 * layouts can name this type.
 */
package com.fenmevik.component.jzvideoplayer;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.JZVideoPlayerStandard;

/** The app's video player. */
public class CommonVideoView extends JZVideoPlayerStandard {
    public CommonVideoView(Context context) {
        super(context);
    }

    public CommonVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
