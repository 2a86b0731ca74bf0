/*
 * Opens the news detail activity by its route or by a deep-link intent and checks the loaded page,
 * the comment bar and the actions sent to ReportAgent. openArticle waits until the first child of
 * loadingLayout is gone, which marks the article request as finished. The second child is the
 * error view, which shows for an unknown id and retries the load when tapped. Server state set
 * before opening, such as comments and favourites, is read back from the bar's views. lastReport
 * reads the newest entry of ReportAgent's action list.
 */
package com.fenmevik.component.commonpage.mvp.newsdetail;

import static com.veldazo.lanxi.Await.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.chinablue.report.ReportActionEntity;
import com.chinablue.report.ReportActionType;
import com.chinablue.report.ReportAgent;
import com.fenmevik.component.commonpage.CommonPageTestBase;
import com.fenmevik.component.commonpage.R;
import com.fenmevik.component.commonpage.share.ShareDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.simple.eventbus.EventBus;

import java.util.List;

import standin.NewsServer;

@RunWith(RobolectricTestRunner.class)
public class NewsDetailActivityTest extends CommonPageTestBase {

    /**
     * Reads the newest reported action; with nothing reported, get(-1) throws an index error.
     */
    private static ReportActionEntity lastReport() {
        List<ReportActionEntity> actions = ReportAgent.getActions();
        return actions.get(actions.size() - 1);
    }

    private NewsDetailActivity openArticle(String id) throws Exception {
        NewsDetailActivity detail = open("/common_page/common_page_news_detail_activity", "id", id);
        waitFor(() -> detail.loadingLayout.getChildAt(0).getVisibility() == View.GONE);
        return detail;
    }

    @Test
    public void detailShowsTheArticleWithItsCommentBarAndReportsTheView() throws Exception {
        // One comment and a favourite are seeded before opening, so the bar shows a count of 1 and
        // a selected collect button.
        server.articles.get("101").comments.add("好");
        server.favourites.add("101");
        NewsDetailActivity detail = openArticle("101");
        assertEquals(View.GONE, detail.loadingLayout.getChildAt(1).getVisibility());
        // The body goes through loadDataWithBaseURL, and its HTML must refer to the font bundled
        // in the app's assets.
        String html = shadowOf((android.webkit.WebView) detail.webView.getView()).getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains("file:///android_asset/fonts/fang_zheng_lan_ting_hei.TTF"));
        assertEquals("1", ((TextView) detail.findViewById(R.id.show_comment)).getText().toString());
        assertTrue(detail.findViewById(R.id.do_collect).isSelected());
        // Opening reports a view action whose item id is the numeric form of the route's string
        // id, 101.
        assertEquals(101, lastReport().getOrigin_item_id());
        assertEquals(ReportActionType.VIEW.getValue(), lastReport().getAction_type());
    }

    @Test
    public void deepLinkIdOpensTheArticle() throws Exception {
        // A view intent with the id in its query opens the same article without ARouter. The
        // activity is built directly and kept in controller so the base class tears it down.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("lanxi://news_detail?id=101"));
        controller = Robolectric.buildActivity(NewsDetailActivity.class, link).setup();
        NewsDetailActivity detail = (NewsDetailActivity) controller.get();
        assertEquals(101, lastReport().getOrigin_item_id());
        waitFor(() -> detail.loadingLayout.getChildAt(0).getVisibility() == View.GONE
                && detail.loadingLayout.getChildAt(1).getVisibility() == View.GONE);
    }

    @Test
    public void unknownIdShowsTheErrorAndRetryLoadsIt() throws Exception {
        // Article 102 is not on the server at first, so the page ends on the error view, the
        // second child of loadingLayout.
        NewsDetailActivity detail = open("/common_page/common_page_news_detail_activity", "id", "102");
        waitFor(() -> detail.loadingLayout.getChildAt(1).getVisibility() == View.VISIBLE);
        detail.publicToolbarMenu.performClick(); // nothing to share yet
        // With no article loaded, the toolbar menu adds no share fragment.
        assertNull(detail.getSupportFragmentManager().findFragmentByTag("mShareFragment"));
        // Adding the article and then tapping the error view retries the load, which then hides
        // both the error and the loading views.
        server.articles.put("102", new NewsServer.Article(102, "新", "<p>新</p>"));
        detail.loadingLayout.getChildAt(1).performClick();
        waitFor(() -> detail.loadingLayout.getChildAt(1).getVisibility() == View.GONE
                && detail.loadingLayout.getChildAt(0).getVisibility() == View.GONE);
    }

    @Test
    public void articleWithoutABodyStillShows() throws Exception {
        // An article with a null body still loads without the error view, and nothing is passed to
        // loadDataWithBaseURL.
        server.articles.put("103", new NewsServer.Article(103, "无正文", null));
        NewsDetailActivity detail = openArticle("103");
        assertEquals(View.GONE, detail.loadingLayout.getChildAt(1).getVisibility());
        assertNull(shadowOf((android.webkit.WebView) detail.webView.getView()).getLastLoadDataWithBaseURL());
    }

    @Test
    public void shareButtonsMenuAndWechatCallbackReportReposts() throws Exception {
        NewsDetailActivity detail = openArticle("101");
        // Counts the actions so far. The share button, the grid item and the posted event together
        // must add exactly three reports, the first of them a repost.
        int before = ReportAgent.getActions().size();
        detail.findViewById(R.id.share_wechat).performClick();
        waitFor(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(ReportActionType.REPOST.getValue(), lastReport().getAction_type());
        detail.publicToolbarMenu.performClick();
        waitFor(() -> detail.getSupportFragmentManager().findFragmentByTag("mShareFragment") != null);
        ShareDialogFragment dialog = (ShareDialogFragment) detail.getSupportFragmentManager().findFragmentByTag("mShareFragment");
        GridView grid = (GridView) dialog.getView();
        // Taps the grid item at position 3.
        grid.performItemClick(null, 3, 3);
        // Posts the string ok under the share-status tag on the default EventBus.
        EventBus.getDefault().post("ok", "EVENT_WEXIN_AUTH_STATUS_SHARE");
        // Waits until exactly three actions follow the count taken before sharing; the newest must
        // still carry item id 101.
        waitFor(() -> ReportAgent.getActions().size() == before + 3);
        assertEquals(101, lastReport().getOrigin_item_id());
    }

    @Test
    public void backLeavesTheDetail() throws Exception {
        NewsDetailActivity detail = openArticle("101");
        // Back finishes the detail activity.
        detail.onBackPressed();
        assertTrue(detail.isFinishing());
    }
}
