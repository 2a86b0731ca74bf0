/*
 * A router-provided service through which other modules share news, like media assets and get a
 * news list fragment for a channel.
 */
package com.fenmevik.component.commonservice.news;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface NewsService extends IProvider {
    void share(FragmentManager fragmentManager, String channelName, String scheme, String summary,
               String title, String id, String type);

    /**
     * The outcome of the like arrives through the callback's boolean.
     */
    void likeMediaAssets(String id, OnNewsServiceCallBack callBack);

    /**
     * Builds a channel's list fragment; the overload below also takes a navigation type.
     */
    Fragment GetNewsListActivity(String channelId, String channelName);

    Fragment GetNewsListActivity(String channelId, String channelName, String navType);
}
