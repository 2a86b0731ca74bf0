/*
 * Receives whether a like of media assets succeeded.
 */
package com.fenmevik.component.commonservice.news;

public interface OnNewsServiceCallBack {
    void likeMediaAssets(boolean success);
}
