/*
 * Drives the comment bar fragment inside the news detail activity, opened by route for article
 * 101, and checks each control against the server's state. Each test must call openArticle first.
 * It waits for the first child of the loading layout to hide and only then looks up the fragment,
 * so click and the assertions act on a loaded page. click taps a view inside the bar and idles the
 * main looper so the work it posted runs before the next assertion. Login state comes from SignIn,
 * which the base class logs out before each test.
 */
package com.fenmevik.component.commonpage.mvp.comment.commit;

import static com.veldazo.lanxi.Await.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.chinablue.report.ReportAgent;
import com.chinablue.report.ReportActionType;
import com.fenmevik.component.commonpage.CommonPageTestBase;
import com.fenmevik.component.commonpage.R;
import com.fenmevik.component.commonpage.mvp.newsdetail.NewsDetailActivity;
import com.fenmevik.component.commonres.dialog.EditCommentDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import standin.SignIn;

/** The comment bar as the news detail shows it. */
@RunWith(RobolectricTestRunner.class)
public class CommitCommentFragmentTest extends CommonPageTestBase {
    private NewsDetailActivity detail;
    private CommitCommentFragment bar;

    private void openArticle() throws Exception {
        detail = open("/common_page/common_page_news_detail_activity", "id", "101");
        // The first child of the loading layout being gone marks the article request as finished;
        // looking the bar up before that could find it unset.
        waitFor(() -> ((android.view.ViewGroup) detail.findViewById(R.id.loading_layout)).getChildAt(0).getVisibility() == View.GONE);
        bar = (CommitCommentFragment) detail.getSupportFragmentManager().findFragmentById(R.id.commit_comment_fragment_lay);
    }

    private void click(int id) {
        bar.getView().findViewById(id).performClick();
        // Idling the main looper runs what the click posted, such as showing a dialog or a toast,
        // before the caller asserts.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void loggedInUserWritesAndSendsAComment() throws Exception {
        SignIn.logIn("小兰", "13800000000");
        openArticle();
        click(R.id.go_edit_comment);
        EditCommentDialog dialog = bar.mEditCommentDialog;
        assertTrue(dialog.isShowing());
        dialog.getEtContent().setText("好新闻");
        dialog.findViewById(R.id.send_comment).performClick();
        waitFor(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Collections.singletonList("好新闻"), server.articles.get("101").comments);
        // The newest entry in ReportAgent's action list must be of the comment type.
        assertEquals(ReportActionType.COMMENT.getValue(), ReportAgent.getActions().get(ReportAgent.getActions().size() - 1).getAction_type());
        assertFalse(dialog.isShowing());
        // After a successful send the dialog is dismissed and its text is cleared to an empty
        // string.
        assertEquals("", dialog.getContent());
    }

    @Test
    public void loggedOutNothingProceeds() throws Exception {
        openArticle();
        click(R.id.go_edit_comment);
        // Logged out, the edit tap opens no dialog at all.
        assertNull(ShadowDialog.getLatestDialog());
        click(R.id.do_collect);
        // There is no state change to wait for, so the test sleeps briefly and idles the looper to
        // give any request time to arrive before it checks that nothing reached the server.
        Thread.sleep(300);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(server.favourites.isEmpty());
        assertFalse(bar.doCollect.isSelected());
    }

    @Test
    public void emptyAndOverLongCommentsAreRefusedOrCut() throws Exception {
        SignIn.logIn("小兰", "13800000000");
        openArticle();
        click(R.id.go_edit_comment);
        EditCommentDialog dialog = bar.mEditCommentDialog;
        dialog.findViewById(R.id.send_comment).performClick();
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
        // Before this, an empty send was refused with a toast. Typing 301 characters leaves 300 in
        // the dialog and the limit label reads 300/0, and no comment reaches the server.
        dialog.getEtContent().setText(String.join("", Collections.nCopies(301, "字")));
        assertEquals(300, dialog.getContent().length());
        assertEquals("300/0", ((TextView) dialog.findViewById(R.id.tv_comment_text_limit)).getText().toString());
        assertTrue(server.articles.get("101").comments.isEmpty());
    }

    @Test
    public void articleClosedToCommentsSaysSo() throws Exception {
        SignIn.logIn("小兰", "13800000000");
        // Closing the article to comments on the server before opening it makes the edit tap show
        // a toast instead of a dialog.
        server.articles.get("101").can_comment = false;
        openArticle();
        click(R.id.go_edit_comment);
        waitFor(() -> "该新闻暂不支持评论".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void collectTogglesOnTheServer() throws Exception {
        SignIn.logIn("小兰", "13800000000");
        openArticle();
        click(R.id.do_collect);
        waitFor(() -> bar.doCollect.isSelected());
        assertTrue(server.favourites.contains("101"));
        click(R.id.do_collect);
        waitFor(() -> !bar.doCollect.isSelected());
        assertTrue(server.favourites.isEmpty());
    }

    @Test
    public void collectWithoutANumericIdOnlySaysSo() throws Exception {
        SignIn.logIn("小兰", "13800000000");
        openArticle();
        // A null id on the bar makes the collect tap show the id-error toast at once and send no
        // request.
        bar.setData(null, true, false);
        click(R.id.do_collect);
        assertEquals("页面id错误", ShadowToast.getTextOfLatestToast());
        assertTrue(server.favourites.isEmpty());
    }

    @Test
    public void commentCountOpensTheCommentListAndBackLeaves() throws Exception {
        openArticle();
        // A count of 120 is shown capped as 99+.
        bar.setData("101", true, false, 120);
        assertEquals("99+", bar.showComment.getText().toString());
        click(R.id.rl_comment);
        Intent list = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Tapping the count starts the comment list activity with the article id as an extra and a
        // url built from that id.
        assertEquals("http://www.news.example/commentList/101.html", list.getStringExtra("url"));
        assertEquals("101", list.getStringExtra("id"));
        // The bar's back button finishes the host detail activity.
        click(R.id.backimgId);
        assertTrue(detail.isFinishing());
    }
}
