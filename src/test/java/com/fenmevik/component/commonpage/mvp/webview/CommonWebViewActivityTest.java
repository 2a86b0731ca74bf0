/*
 * Opens the plain and the comment web page activities by route with string extras and checks what
 * they load and show. After opening, each test idles the main looper so the transaction that
 * places CommonWebViewFragment in containerId has run before the fragment is looked up. Web views
 * are checked through Robolectric's ShadowWebView, which gives the last loaded url and the
 * registered JavaScript interfaces. The comment page also hosts CommitCommentFragment and takes
 * two back presses to leave.
 */
package com.fenmevik.component.commonpage.mvp.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.fenmevik.component.commonpage.CommonPageTestBase;
import com.fenmevik.component.commonpage.R;
import com.fenmevik.component.commonpage.mvp.comment.commit.CommitCommentFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class CommonWebViewActivityTest extends CommonPageTestBase {
    private static final String URL = "http://www.news.example/page.html";

    @Test
    public void webPageLoadsTheUrlWithTitleBridgeShareMenuAndClose() throws Exception {
        // Extras go in as key and value pairs. The userAgent value is appended to the web view's
        // user agent, so the test checks only the suffix.
        CommonWebViewActivity page = open("/common_page/common_page_webview_activity", "url", URL, "title", "标题",
                "content", "内容", "id", "5", "userAgent", " lanxi");
        shadowOf(Looper.getMainLooper()).idle();
        CommonWebViewFragment fragment = (CommonWebViewFragment) page.getSupportFragmentManager().findFragmentById(R.id.containerId);
        ShadowWebView web = shadowOf((WebView) fragment.webView.getView());
        assertEquals(URL, web.getLastLoadedUrl());
        // The page registers a CommonJsInterface under the name AndroidJsInterface.
        assertTrue(web.getJavascriptInterface("AndroidJsInterface") instanceof CommonJsInterface);
        assertTrue(fragment.webView.getSettings().getUserAgentString().endsWith(" lanxi"));
        assertEquals("标题", page.publicToolbarTitle.getText().toString());
        assertEquals(View.VISIBLE, fragment.toolbar.getVisibility());
        // With a title and content given, the toolbar menu opens the share fragment tagged
        // mShareFragment once the looper is idled.
        page.publicToolbarMenu.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(page.getSupportFragmentManager().findFragmentByTag("mShareFragment"));
        // The fragment's own close button finishes the hosting activity.
        fragment.publicToolbarClose.performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void photoForThePageArrivesAfterTheLazyLoadRunsAgain() throws Exception {
        CommonWebViewActivity page = open("/common_page/common_page_webview_activity", "url", URL, "title", "上传");
        shadowOf(Looper.getMainLooper()).idle();
        CommonWebViewFragment fragment = (CommonWebViewFragment) page.getSupportFragmentManager().findFragmentById(R.id.containerId);
        Uri[][] chosen = new Uri[1][];
        // Calls the file-chooser entry with a callback lambda that stores whatever Uri array it
        // receives in chosen[0].
        fragment.openFileChooserCallBackAndroid5(null, uris -> chosen[0] = uris, null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        // Choosing the first item of the dialog's list starts an activity for result, captured
        // here so its result can be delivered.
        ShadowActivity.IntentForResult camera = shadowOf(page).getNextStartedActivityForResult();
        fragment.lazyLoadData(); // back from the camera
        // Delivering RESULT_OK with no data, after lazyLoadData has run again, must still hand a
        // non-null array to the callback.
        shadowOf(page).receiveResult(camera.intent, Activity.RESULT_OK, null);
        assertNotNull(chosen[0]);
    }

    @Test
    public void privacyPageHasNoShareMenu() throws Exception {
        // Type PRIVACY with empty content hides the share menu.
        CommonWebViewActivity page = open("/common_page/common_page_webview_activity", "url", URL, "title", "隐私",
                "content", "", "type", "PRIVACY");
        assertEquals(View.GONE, page.publicToolbarMenu.getVisibility());
    }

    @Test
    public void commentWebPageLoadsWithItsCommentBarAndAsksBeforeLeaving() throws Exception {
        CommonCommentWebViewActivity page = open("/common_page/common_page_webview_comment_activity", "url", URL,
                "title", "评论页", "content", "内容");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(URL, shadowOf((WebView) page.webView.getView()).getLastLoadedUrl());
        assertEquals(View.VISIBLE, page.publicToolbarMenu.getVisibility());
        assertTrue(page.getSupportFragmentManager().findFragmentById(R.id.commpnpage_comment_webview_containerId) instanceof CommitCommentFragment);
        // The first back key press only shows the toast whose text is
        // CommonCommentWebViewActivity.DATA and keeps the page open; the second press finishes it.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        page.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals(CommonCommentWebViewActivity.DATA, ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());
        page.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(page.isFinishing());
    }
}
