/*
 * Hosts a one-tab pager whose only page is the activity list fragment, fetched by ARouter route,
 * with a TabLayout showing the tab title. initData fills the titles and fragments lists and hands
 * them to MyPagerAdapter, which reads both by position. A separate click target opens the report
 * submission screen.
 */
package com.fenmevik.component.newstwo.mvp.activityfact;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.fenmevik.component.commonres.base.fragment.BaseLazyLoadFragment;
import com.fenmevik.component.newstwo.R;
import com.fenmevik.component.newstwo.R2;
import com.jess.arms.di.component.AppComponent;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/news/news_activity_and_factlist_fragment")
public class ActivityAndFacListFragment extends BaseLazyLoadFragment {

    @BindView(R2.id.tabLayoutId)
    TabLayout tabLayout;
    @BindView(R2.id.activity_fact_viewpagerId)
    ViewPager viewPager;

    /**
     * Must have as many entries as titles, because getPageTitle indexes titles with every position
     * below fragments.size().
     */
    List<Fragment> listFragment = new ArrayList<>();
    List<String> titles = new ArrayList<>();
    private MyPagerAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_activity_fact_list;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        titles.add("活动");

        // ARouter returns an instance of the fragment registered at this path. The cast requires
        // that route to name a support Fragment.
        listFragment.add((Fragment) ARouter.getInstance().build("/activity/activity_list_fragment").navigation());

        // The child manager is used because the pages live inside this fragment, not directly in
        // the activity.
        adapter = new MyPagerAdapter(getChildFragmentManager(), listFragment, titles);

        viewPager.setAdapter(adapter);
        // Comes after setAdapter so the tabs are built from the adapter's page titles.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void lazyLoadData() {

    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {

    }

    @OnClick({R2.id.fragment_interactive_baoliaoId})
    public void onClick(View v) {
        if (v.getId() == R.id.fragment_interactive_baoliaoId) {
            ARouter.getInstance().build("/report/report_submit_activity").navigation();
        }
    }

    /**
     * Keeps the caller's lists by reference, so later changes to them are seen by the adapter.
     */
    class MyPagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragments;
        private List<String> mTitle;

        public MyPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> list) {
            super(fm);
            this.fragments = fragments;
            this.mTitle = list;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitle.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}
