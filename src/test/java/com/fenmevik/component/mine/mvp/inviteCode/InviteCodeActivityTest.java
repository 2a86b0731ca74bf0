/*
 * Opens the invite code screen by its route as a logged-in user and checks the code, the invitee
 * list and its paging, the copy, share and save actions, and the offline error view. Each test
 * calls open after any server or network setup. open starts the server, publishes its url in the
 * lanxi.news.url property and logs in before the activity is built. The server subclass fails the
 * invitee list with HTTP 500 while listDown is set. drag sends a touch gesture to the refresh
 * layout so pull to refresh and load more run as they would from a finger. rows gives the number
 * of invitees shown, and activity.PAGE gives the page the list has reached.
 */
package com.fenmevik.component.mine.mvp.inviteCode;

import static com.veldazo.lanxi.Await.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.fenmevik.component.mine.R;


import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import standin.NewsServer;
import standin.SignIn;

/** The invite friends screen, opened by its route, over the news server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class InviteCodeActivityTest {
    @Rule
    public TemporaryFolder sdcard = new TemporaryFolder();
    /**
     * While true, invitee list requests get HTTP 500; all other requests are served as usual.
     */
    private boolean listDown;
    private final NewsServer server = new NewsServer() {
        @Override
        public synchronized MockResponse dispatch(RecordedRequest request) {
            // Only paths containing invitation_list fail, so the code and the rest of the screen
            // still load.
            return listDown && request.getPath().contains("invitation_list") ? new MockResponse().setResponseCode(500) : super.dispatch(request);
        }
    };
    private InviteCodeActivity activity;

    private void open() throws Exception {
        System.setProperty("lanxi.news.url", server.start());
        SignIn.logIn("小兰", "13800001111");
        // Navigating with the Application as context records the start on the application's
        // shadow, where the next line picks up the intent to build the activity.
        ARouter.getInstance().build("/mine/invite_code_activity").navigation(RuntimeEnvironment.getApplication());
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        activity = Robolectric.buildActivity(InviteCodeActivity.class, intent).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        SignIn.logOut();
        server.stop();
    }


    /**
     * Item count of the list adapter, which is the number of invitees shown.
     */
    private int rows() {
        return activity.recyclerView.getAdapter().getItemCount();
    }

    /** A finger drag over the refresh layout: down is a pull to refresh, up a pull to load more. */
    private void drag(float dy) {
        // Scrolls to the end for an upward drag or to the top for a downward one, then lets the
        // list settle for 100 ms. This way the refresh layout sees the list at the edge the
        // gesture needs.
        activity.recyclerView.scrollToPosition(dy < 0 ? rows() - 1 : 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        long t = SystemClock.uptimeMillis();
        // The gesture starts at mid height; with dy of -600 the move and up events land 600 px
        // higher.
        float y = activity.refresh.getHeight() / 2f;
        // Sends down at y, then move and up at y + dy, all with the same event time, straight to
        // the refresh layout.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            float at = action == MotionEvent.ACTION_DOWN ? y : y + dy;
            activity.refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 10, at, 0));
        }
    }

    @Test
    public void showsTheCodeAndInviteesCopiesSharesAndSavesTheCard() throws Exception {
        open();
        // The first page holds 10 invitees; the server has 12, as the paging test shows.
        waitFor(() -> "LX2024".contentEquals(activity.inviteCode.getText()) && rows() == 10);
        assertEquals("每成功邀请一位新用户注册并填写该邀请码可获得50积分", activity.canGetCode.getText().toString());
        assertEquals("12", activity.numberOfPeople.getText().toString());
        assertEquals("邀请好友", activity.tvTitle.getText().toString());
        assertEquals(View.VISIBLE, activity.refresh.getVisibility());

        activity.findViewById(R.id.copy_invite_code).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copying puts the invite code in the first item of the primary clip. The toast appears
        // only after the looper is idled.
        assertEquals("LX2024", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.share_invite).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("mShareFragment"));

        // Mounts external storage on a temporary folder with a DCIM directory so the save menu
        // action writes there. Exactly one file whose name starts with pic must appear, and it
        // must decode as an image.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowEnvironment.setExternalStorageDirectory(sdcard.getRoot().toPath());
        File dcim = sdcard.newFolder("DCIM");
        activity.toolbar.getMenu().performIdentifierAction(R.id.save_to_pic, 0);
        waitFor(() -> "保存成功!".equals(ShadowToast.getTextOfLatestToast()));
        File[] saved = dcim.listFiles((d, name) -> name.startsWith("pic"));
        assertEquals(1, saved.length);
        assertTrue(BitmapFactory.decodeFile(saved[0].getPath()).getWidth() > 0);
    }

    @Test
    public void inviteesPageByTenUntilAShortPageAndRefreshStartsOver() throws Exception {
        open();
        waitFor(() -> rows() == 10);
        drag(-600);
        waitFor(() -> rows() == 12);
        // A full page of 10 followed by a page of 2 moves PAGE from 1 to 2.
        assertEquals(2, activity.PAGE);
        drag(-600); // the short page was the last: no request
        assertEquals(2, activity.PAGE);
        // A downward drag refreshes, taking the list back to its first 10 rows and PAGE back to 1.
        drag(600);
        waitFor(() -> rows() == 10 && activity.PAGE == 1);
        // Removing the last two invitees leaves exactly 10, so the next load more gets an empty
        // page.
        server.invitees.subList(10, 12).clear();
        drag(-600); // an empty page changes nothing and is the last
        // An empty page changes nothing to wait for, so the test sleeps and idles instead of
        // polling a condition.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(10, rows());
        drag(-600);
        assertEquals(2, activity.PAGE);
    }

    @Test
    public void noInviteesShowsTheEmptyList() throws Exception {
        // With no invitees the refresh layout still becomes visible rather than an error.
        server.invitees.clear();
        open();
        waitFor(() -> activity.refresh.getVisibility() == View.VISIBLE);
    }

    @Test
    public void aFailedLoadMoreIsAskedForAgain() throws Exception {
        open();
        waitFor(() -> rows() == 10);
        listDown = true;
        drag(-600);
        // A failed load more leaves PAGE at 1, so the next drag asks for page 2 again and gets the
        // remaining 2 rows.
        waitFor(() -> activity.PAGE == 1);
        listDown = false;
        drag(-600);
        waitFor(() -> rows() == 12);
    }

    @Test
    public void offlineShowsTheErrorAndRetryLoads() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // A null active network makes the screen hide the list and show its error view, the second
        // child of multipleStatusView, without waiting. Restoring the saved network and tapping
        // that view then loads the page.
        shadowOf(cm).setActiveNetworkInfo(null);
        open();
        assertEquals(View.GONE, activity.refresh.getVisibility());
        View error = activity.multipleStatusView.getChildAt(1);
        assertEquals(View.VISIBLE, error.getVisibility());
        shadowOf(cm).setActiveNetworkInfo(online);
        error.performClick();
        waitFor(() -> rows() == 10 && activity.refresh.getVisibility() == View.VISIBLE);
    }
}
