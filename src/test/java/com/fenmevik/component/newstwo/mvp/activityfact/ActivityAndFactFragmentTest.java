/*
 * Gets two tab pages and a news service from ARouter by route and checks their tabs and arguments.
 * host builds a plain AppCompatActivity and adds the routed fragment to its content view. Each
 * test then takes that fragment back as the manager's first fragment.
 */
package com.fenmevik.component.newstwo.mvp.activityfact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.fenmevik.component.moduleactivity.mvp.activitylist.ActivityListFragment;
import com.fenmevik.component.newstwo.R;
import com.fenmevik.component.newstwo.mvp.newslist.NewsListFragment;
import com.fenmevik.component.newstwo.service.NewsServiceImpl;
import com.fenmevik.component.commonservice.news.NewsService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The activities / report tab pages and the news service, as ARouter hands them out. */
@RunWith(RobolectricTestRunner.class)
public class ActivityAndFactFragmentTest {

    private static AppCompatActivity host(String path) {
        AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
        Fragment page = (Fragment) ARouter.getInstance().build(path).navigation();
        // commitNow runs the transaction at once instead of posting it, so the page's views and
        // tabs can be inspected as soon as host returns.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        return activity;
    }

    @Test
    public void activityListPageHasOneTitledTab() {
        AppCompatActivity activity = host("/news/news_activity_and_factlist_fragment");
        ActivityAndFacListFragment page = (ActivityAndFacListFragment) activity.getSupportFragmentManager().getFragments().get(0);
        assertEquals(1, page.tabLayout.getTabCount());
        assertEquals("活动", page.tabLayout.getTabAt(0).getText());
        assertTrue(page.listFragment.get(0) instanceof ActivityListFragment);
    }

    @Test
    public void reportAndSignUpPageHasTwoTabsAndBackCloses() {
        AppCompatActivity activity = host("/news/news_activity_and_fact_fragment");
        ActivityAndFactFragment page = (ActivityAndFactFragment) activity.getSupportFragmentManager().getFragments().get(0);
        // The tab layout's first child is taken as the strip of tab views, each a TextView holding
        // its tab's title.
        ViewGroup strip = (ViewGroup) page.tabLayout.getChildAt(0);
        assertEquals("新闻爆料", ((TextView) strip.getChildAt(0)).getText().toString());
        assertEquals("活动报名", ((TextView) strip.getChildAt(1)).getText().toString());
        // Clicking the second tab moves the view pager to index 1.
        strip.getChildAt(1).performClick();
        assertEquals(1, page.viewPager.getCurrentItem());
        // The page's back button finishes its host activity.
        page.getView().findViewById(R.id.fragment_activity_fact_backId).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void newsServiceGivesAChannelsNewsListPage() {
        NewsService service = (NewsService) ARouter.getInstance().build("/news/service/news_setting").navigation();
        assertTrue(service instanceof NewsServiceImpl);
        // GetNewsListActivity returns a NewsListFragment whose arguments carry the channel id
        // under id and its name under name.
        Fragment page = service.GetNewsListActivity("5", "科技");
        assertTrue(page instanceof NewsListFragment);
        assertEquals("科技", page.getArguments().getString("name"));
        assertEquals("5", page.getArguments().getString("id"));
    }
}
