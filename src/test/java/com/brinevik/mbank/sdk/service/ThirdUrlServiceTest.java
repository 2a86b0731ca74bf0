/*
 * Checks that ThirdUrlService handles local "JumpWebView" broadcasts only while it exists. After
 * create(), a broadcast carrying a URL starts WebViewActivity with that URL as a new task. After
 * destroy(), the same broadcast starts nothing.
 */
package com.brinevik.mbank.sdk.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.brinevik.mobile.biz.h5.container.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class ThirdUrlServiceTest {
    private static final String URL = "https://third.example.com/pay?id=1";

    /**
     * Sends through LocalBroadcastManager and then idles the main looper, where local broadcasts
     * are delivered. It returns the next activity started on the application, or null if none was
     * started.
     */
    private static Intent jump(Application app) {
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("JumpWebView").putExtra("URL", URL));
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void jumpBroadcastOpensTheUrlWhileTheServiceRuns() {
        Application app = RuntimeEnvironment.getApplication();
        ServiceController<ThirdUrlService> service = Robolectric.buildService(ThirdUrlService.class).create();
        Intent page = jump(app);
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(URL, page.getStringExtra("URL"));
        // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK, so only
        // that bit is checked.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, page.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
        service.destroy();
        // Once the service is destroyed, its receiver is no longer registered and nothing is
        // started.
        assertNull(jump(app));
    }
}
