// Stand-in for ShareSDK's one-key share (an outside share service, not served): show() shares to the chosen
// platform at once, lets the customize callback adjust the parameters and reports completion to the listener;
// with no platform chosen it reports a cancel.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

public class OnekeyShare {
    private static final int ACTION_SHARE = 9;
    private ShareContentCustomizeCallback mCustomizeCallback;
    private PlatformActionListener mCallback;
    private String mPlatform;
    private String mText;
    private String mUrl;

    public void disableSSOWhenAuthorize() {
    }

    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
        mCustomizeCallback = callback;
    }

    public void setSilent(boolean silent) {
    }

    public void setPlatform(String platform) {
        mPlatform = platform;
    }

    public void setTitle(String title) {
    }

    public void setTitleUrl(String titleUrl) {
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public void setText(String text) {
        mText = text;
    }

    public void setImagePath(String imagePath) {
    }

    public void setImageUrl(String imageUrl) {
    }

    public void setImageData(Bitmap imageData) {
    }

    public void setCallback(PlatformActionListener callback) {
        mCallback = callback;
    }

    public void show(Context context) {
        if (mPlatform == null) {
            if (mCallback != null) mCallback.onCancel(null, ACTION_SHARE);
            return;
        }
        Platform platform = new Platform(mPlatform) {
        };
        Platform.ShareParams params = new Platform.ShareParams();
        params.setText(mText);
        params.setUrl(mUrl);
        if (mCustomizeCallback != null) mCustomizeCallback.onShare(platform, params);
        if (mCallback != null) mCallback.onComplete(platform, ACTION_SHARE, new HashMap<>());
    }
}
