/*
 * Exposes a news service that callers find through ARouter by its service path rather than by
 * class. The two-argument GetNewsListActivity builds a request to the news list fragment route
 * with the channel identifier and name as string extras, and returns what ARouter's navigation
 * yields, cast to a Fragment.
 */
package com.fenmevik.component.newstwo.service;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.fenmevik.component.commonservice.news.NewsService;
import com.fenmevik.component.commonservice.news.OnNewsServiceCallBack;

@Route(path = "/news/service/news_setting", name = "新闻服务")
public class NewsServiceImpl implements NewsService {

    @Override
    public void init(Context context) {

    }

    @Override
    public void share(FragmentManager fragmentManager, String channelName, String scheme, String summary, String title, String id, String type) {

    }

    @Override
    public void likeMediaAssets(String id, OnNewsServiceCallBack callBack) {

    }


    @Override
    public Fragment GetNewsListActivity(String channelIdentifier,String channelName) {
        // navigation() returns Object, so the cast throws ClassCastException if that route
        // resolves to something other than a Fragment; the "id" and "name" keys must match the
        // ones the fragment at that route reads.
        return (Fragment) ARouter.getInstance().build("/news/news_list_fragment")
                .withString("id",channelIdentifier)
                .withString("name",channelName)
                .navigation();
    }

    @Override
    public Fragment GetNewsListActivity(String channelIdentifier, String channelName, String navType) {
        return null;
    }
}
