/*
 * Shows two swipeable pages, a news report form and the activity list, both fetched as fragments
 * by ARouter route and labelled by a SlidingTabLayout. initData builds the title and fragment
 * lists in matching order and hands them to MyPagerAdapter, which reads both by position. The back
 * view finishes the host activity.
 */
package com.fenmevik.component.newstwo.mvp.activityfact;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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
import com.flyco.tablayout.SlidingTabLayout;
import com.jess.arms.di.component.AppComponent;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/news/news_activity_and_fact_fragment")
public class ActivityAndFactFragment extends BaseLazyLoadFragment {

    @BindView(2131493443)
    SlidingTabLayout tabLayout;
    @BindView(R2.id.activity_fact_viewpagerId)
    ViewPager viewPager;

    List<Fragment> listFragment = new ArrayList<>();
    List<String> title = new ArrayList<>();
    private MyPagerAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_activity_fact;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Title order must match the fragment order below: index 0 is the report form and index 1
        // is the activity list.
        title.add("新闻爆料");
        title.add("活动报名");

        listFragment.add((Fragment) ARouter.getInstance().build("/report/report_submit_fragment").navigation());
        listFragment.add((Fragment) ARouter.getInstance().build("/activity/activity_list_fragment").navigation());

        adapter = new MyPagerAdapter(getChildFragmentManager(), listFragment, title);

        viewPager.setAdapter(adapter);
        // A limit of 2 keeps every page of this two-page pager alive while switching, so the
        // off-screen page is not recreated.
        viewPager.setOffscreenPageLimit(2);
        // Comes after setAdapter so the tab strip can read the pages from the pager.
        tabLayout.setViewPager(viewPager);
    }

    @Override
    public void lazyLoadData() {

    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {

    }

    @OnClick({R2.id.fragment_activity_fact_backId})
    public void onClick(View v) {
        if (v.getId() == R.id.fragment_activity_fact_backId) {
            // Closes the whole host activity, not just this fragment.
            getActivity().finish();
        }
    }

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
