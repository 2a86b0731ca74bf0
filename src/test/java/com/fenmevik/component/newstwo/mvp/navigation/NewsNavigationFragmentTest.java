/*
 * Drives the launcher's news home under Robolectric against a NewsServer that each test starts
 * through start(), which also keeps the activity controller and the home fragment for the later
 * checks. The tests read state through tabs(), click() and searchBarColor(), which all inspect
 * live views, and poll with waitFor so the main looper runs until the home reflects the server.
 * Some tests change the server's lists before start(). tearDown() needs start() to have run, since
 * it uses the controller.
 */
package com.fenmevik.component.newstwo.mvp.navigation;

import static com.veldazo.lanxi.Await.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenmevik.component.commonpage.CommonPageTestBase;
import com.fenmevik.component.commonpage.R;
import com.fenmevik.component.commonservice.newschanneldialog.Channel;
import com.fenmevik.component.commonservice.newschanneldialog.NewChannelEvent;
import com.fenmevik.component.newstwo.mvp.activityfact.ActivityAndFacListActivity;
import com.veldazo.lanxi.LauncherActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.simple.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import standin.NewsServer;

/** The news home as the launcher shows it, over the news server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NewsNavigationFragmentTest {
    /**
     * Each test runs on a new instance, so every test gets a fresh server whose channel and advert
     * lists it may change before start().
     */
    private final NewsServer server = new NewsServer();
    private ActivityController<LauncherActivity> controller;
    private NewsNavigationFragment home;

    private void start(String path) throws Exception {
        // The suffix picks a path on the server: most tests pass "" and
        // navigationErrorShowsTheErrorView passes "down/" to reach the error view. The property is
        // set before setup() builds the launcher.
        System.setProperty("lanxi.news.url", server.start() + path);
        controller = Robolectric.buildActivity(LauncherActivity.class).setup();
        home = (NewsNavigationFragment) controller.get().getSupportFragmentManager().getFragments().get(0);
    }

    @After
    public void tearDown() throws Exception {
        // Destroying the activity runs the fragments' onDestroy, which in BaseFragment unregisters
        // them from EventBus when useEventBus() is true, so events posted by later tests do not
        // reach this home.
        controller.pause().stop().destroy();
        server.stop();
    }


    /**
     * Reads the titles from the tab layout's first child, the tab strip, and casts each of its
     * children to TextView. This matches SlidingTabLayout, whose only child is a LinearLayout of
     * TextViews, and gives an empty list before any tab exists.
     */
    private List<String> tabs() {
        List<String> names = new ArrayList<>();
        ViewGroup strip = (ViewGroup) home.tabLayout.getChildAt(0);
        for (int i = 0; i < strip.getChildCount(); i++) {
            names.add(((TextView) strip.getChildAt(i)).getText().toString());
        }
        return names;
    }

    /**
     * Searches depth first and clicks the first TextView whose text equals the given text exactly,
     * returning what performClick returns, or false when no such view exists.
     */
    private static boolean click(ViewGroup parent, String text) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child instanceof TextView && text.contentEquals(((TextView) child).getText())) return child.performClick();
            if (child instanceof ViewGroup && click((ViewGroup) child, text)) return true;
        }
        return false;
    }

    private int searchBarColor() {
        // Throws ClassCastException when the search bar's background is not a ColorDrawable;
        // inside waitFor that ends the test at once instead of polling on.
        return ((ColorDrawable) home.rlSearch.getBackground()).getColor();
    }

    @Test
    public void homeShowsTheServersChannelsAsTabsAndItsAdvert() throws Exception {
        start("");
        // Both conditions must hold on the same poll: the three channels as tabs in the server's
        // order, and a search-bar color of 0, unlike the 0xFFE53935 expected when only one advert
        // is left.
        waitFor(() -> tabs().equals(Arrays.asList("推荐", "本地", "视频")) && searchBarColor() == 0);
        assertEquals(View.VISIBLE, home.viewPager.getVisibility());
        assertEquals(3, home.viewPager.getAdapter().getCount());
    }

    @Test
    public void reportButtonOpensTheActivitiesPage() throws Exception {
        start("");
        CommonPageTestBase.pointARouterAtThisApplication();
        home.getView().findViewById(R.id.iv_report).performClick();
        // Robolectric records the started intent instead of launching it, so the test builds the
        // activity itself from that intent.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ActivityAndFacListActivity.class.getName(), opened.getComponent().getClassName());
        ActivityAndFacListActivity page = Robolectric.buildActivity(ActivityAndFacListActivity.class, opened).setup().get();
        assertEquals("活动", ((TabLayout) page.findViewById(R.id.tabLayoutId)).getTabAt(0).getText());
    }

    @Test
    public void channelDialogReordersTheChannelsOnTheServerAndInTheTabs() throws Exception {
        start("");
        // The channels must be loaded before the add button is clicked. The dialog then arrives
        // through a fragment transaction, so the test polls for it by its tag.
        waitFor(() -> tabs().size() == 3);
        home.tabAdd.performClick();
        waitFor(() -> home.getChildFragmentManager().findFragmentByTag("TAB_DIALOG") != null);
        DialogFragment dialog = (DialogFragment) home.getChildFragmentManager().findFragmentByTag("TAB_DIALOG");
        ViewGroup content = (ViewGroup) dialog.getView();
        // Traced with the default lists: the tabs start as 推荐, 本地, 视频. Clicking 推荐 takes it out
        // and clicking 科技 adds it at the end, giving 本地, 视频, 科技 once done is pressed.
        click(content, "推荐");
        click(content, "科技");
        content.findViewById(R.id.news_channel_done).performClick();
        waitFor(() -> tabs().equals(Arrays.asList("本地", "视频", "科技")));
        // The server's lists are checked as well, so done must have sent the new order: 科技 is
        // third among the selected channels, and 推荐 now leads the other channels ahead of 体育.
        assertEquals("科技", server.selected.get(2).name);
        assertEquals(Arrays.asList("推荐", "体育"), Arrays.asList(server.other.get(0).name, server.other.get(1).name));
        waitFor(() -> home.viewPager.getCurrentItem() == 2);
    }

    @Test
    public void sortFailureShowsTheServersMessageAndKeepsTheTabs() throws Exception {
        start("");
        waitFor(() -> tabs().size() == 3);
        // Posts the dialog's result straight to EventBus under its tag, skipping the dialog, with
        // one selected channel whose id 99 the server does not know.
        NewChannelEvent event = new NewChannelEvent();
        Channel unknown = new Channel();
        unknown.setChannelId("99");
        event.selectedDatas = Collections.singletonList(unknown);
        event.unSelectedDatas = new ArrayList<>();
        EventBus.getDefault().post(event, "commonpage/haved_verpager_page_pass_all_data");
        // The toast text comes from the server's error message, and the tabs must stay as they
        // were before the failed sort.
        waitFor(() -> "频道不存在: 99".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Arrays.asList("推荐", "本地", "视频"), tabs());
    }

    @Test
    public void emptyNavigationKeepsLoadingAndOneAdvertShowsNone() throws Exception {
        // Runs before start() so that the first load sees no selected or other channels and, after
        // remove(0), one advert.
        server.selected.clear();
        server.other.clear();
        server.adverts.remove(0);
        start("");
        Thread.sleep(3000); // past the retries an error would take
        // One idle runs whatever was posted during the sleep. Child 0 of loadingLayout, the
        // loading view, must still show; child 1 is the error view.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, home.loadingLayout.getChildAt(0).getVisibility());
        assertTrue(tabs().isEmpty());
        assertEquals(0xFFE53935, searchBarColor());
    }

    @Test
    public void backTakenByTheHomesChildrenLeavesTheLauncherOpen() throws Exception {
        start("");
        // A child fragment pushed onto the home's own back stack must take the back press, so the
        // launcher pops it and does not finish.
        home.getChildFragmentManager().beginTransaction().add(new Fragment(), "page").addToBackStack(null).commit();
        home.getChildFragmentManager().executePendingTransactions();
        controller.get().onBackPressed();
        assertFalse(controller.get().isFinishing());
    }

    @Test
    public void navigationErrorShowsTheErrorView() throws Exception {
        start("down/");
        // The error view is child 1 of loadingLayout; the pager is gone once it shows.
        waitFor(() -> home.loadingLayout.getChildAt(1).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, home.viewPager.getVisibility());
    }
}
