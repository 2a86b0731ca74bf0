/*
 * Opens the sign-up screen for activity 7 by route, logged in or not, and checks the phone field,
 * the order of the input checks, what reaches the server and the event posted on success. open
 * starts the server, sets lanxi.news.url and logs in before navigating, so the screen sees the
 * login state when it is built. In the success test the test object itself subscribes on the
 * default EventBus. tearDown unregisters it, logs out and stops the server.
 */
package com.fenmevik.component.moduleactivity.mvp.signup;

import static com.veldazo.lanxi.Await.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.fenmevik.component.moduleactivity.R;


import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import java.util.Collections;

import standin.NewsServer;
import standin.SignIn;

/** The activity sign-up screen, opened by its route, over the news server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SignUpActivityTest {
    private final NewsServer server = new NewsServer();
    private SignUpActivity activity;
    private Object posted;

    /**
     * Stores whatever is posted under this tag; the success test waits for it to become non-null.
     */
    @Subscriber(tag = "tv/activity_detail_and_list_do_something")
    private void onSignedUp(Object event) {
        posted = event;
    }

    private void open(String user, String mobile) throws Exception {
        System.setProperty("lanxi.news.url", server.start());
        if (user != null) SignIn.logIn(user, mobile);
        ARouter.getInstance().build("/activity/activity_sign_up").withString("id", "7").navigation(RuntimeEnvironment.getApplication());
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        activity = Robolectric.buildActivity(SignUpActivity.class, intent).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        SignIn.logOut();
        EventBus.getDefault().unregister(this);
        server.stop();
    }


    /**
     * Taps sign up, runs the posted work and checks the newest toast; it is used for checks that
     * answer at once.
     */
    private void click(String expectedToast) {
        activity.mSignUp.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(expectedToast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loggedInUserSignsUpWithTheLockedPhone() throws Exception {
        EventBus.getDefault().register(this);
        open("小兰", "13800001111");
        // Logged in, the phone field is filled with the account's number and disabled.
        assertEquals("13800001111", activity.mPhone.getText().toString());
        assertFalse(activity.mPhone.isEnabled());
        activity.mRealName.setText("张三");
        assertTrue(activity.mSignUp.isClickable());
        activity.mSignUp.performClick();
        waitFor(activity::isFinishing);
        assertEquals("报名成功", ShadowToast.getTextOfLatestToast());
        // The server records sign-ups per activity id as a map from phone to real name.
        assertEquals(Collections.singletonMap("13800001111", "张三"), server.signUps.get("7"));
        waitFor(() -> posted != null);
    }

    @Test
    public void checksRunInOrderAndSendNothing() throws Exception {
        open(null, null);
        assertTrue(activity.mPhone.isEnabled());
        // The checks answer in order: empty phone, then phone not 11 digits long, then empty name.
        click("手机号不能为空");
        activity.mPhone.setText("1380000");
        // A seven-digit phone leaves the button not clickable, yet performClick still runs its
        // listener and the length check.
        assertFalse(activity.mSignUp.isClickable());
        click("手机号长度为11位");
        activity.mPhone.setText("13800001111");
        click("用户名不能为空");
        activity.mRealName.setText("张三");
        assertTrue(activity.mSignUp.isClickable());
        activity.mSignUp.performClick(); // logged out: the login check stops the request
        // With no state change to wait for, the test sleeps and idles before checking that no
        // sign-up reached the server and the page stays open.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(server.signUps.isEmpty());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void refusalStaysQuietAndFailureToastsItsMessage() throws Exception {
        open("小兰", "13800001111");
        // Seeding the same phone for activity 7 makes the server refuse the new sign-up, which
        // shows no toast and keeps the page open.
        server.signUps.put("7", Collections.singletonMap("13800001111", "张三"));
        activity.mRealName.setText("张三");
        activity.mSignUp.performClick();
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // With the server stopped the request fails. Some toast then appears, and the page still
        // stays open.
        server.stop();
        activity.mSignUp.performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertFalse(activity.isFinishing());
    }
}
