/*
 * A pager adapter that makes one news list fragment per channel, using the news service found by
 * route, and titles each page with the channel name. Because getItemPosition returns
 * POSITION_NONE, each notifyDataSetChanged after setData discards the existing pages and builds
 * them again.
 */
package com.fenmevik.component.newstwo.mvp.navigation;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.alibaba.android.arouter.launcher.ARouter;
import com.fenmevik.component.commonservice.news.NewsService;
import com.fenmevik.component.newstwo.mvp.navigation.entity.MenuEntity;

import java.util.ArrayList;
import java.util.List;

/** One news list page per chosen channel, titled by the channel's name; a new channel list rebuilds every page. */
public class NewsNavigationAdapter extends FragmentStatePagerAdapter {
    private List<MenuEntity.SubBean> mData = new ArrayList<>();

    public NewsNavigationAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setData(List<MenuEntity.SubBean> data) {
        // Keeps the caller's list itself, not a copy; the pager sees the new list only after
        // notifyDataSetChanged.
        mData = data;
    }

    @Override
    public Fragment getItem(int position) {
        // Looked up again for each page the pager asks for.
        NewsService service = (NewsService) ARouter.getInstance().build("/news/service/news_setting").navigation();
        return service.GetNewsListActivity(mData.get(position).getId(), mData.get(position).getName());
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mData.get(position).getName();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
