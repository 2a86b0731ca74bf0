package com.fenmevik.component.commonpage.mvp.collection;

/** The answer to a like: type 1 when the asset is now liked, 0 when the like was taken back. */
public class MediaAssetsLikeBean {
    private int type;

    public int getType() {
        return type;
    }
}
