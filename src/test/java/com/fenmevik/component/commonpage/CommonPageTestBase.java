package com.fenmevik.component.commonpage;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import standin.NewsServer;
import standin.SignIn;

/** Starts the news server stand-in and opens the common pages the way the app does: by their routes. */
public abstract class CommonPageTestBase {
    protected final NewsServer server = new NewsServer();
    protected ActivityController<? extends Activity> controller;

    @Before
    public void startServer() throws Exception {
        System.setProperty("lanxi.news.url", server.start());
        SignIn.logOut();
        pointARouterAtThisApplication();
    }

    /** ARouter starts once per process and keeps its first Application; each test has a new one. */
    public static void pointARouterAtThisApplication() throws Exception {
        ReflectionHelpers.setStaticField(Class.forName("com.alibaba.android.arouter.launcher._ARouter"), "mContext", RuntimeEnvironment.getApplication());
    }

    @After
    public void stopServer() throws Exception {
        if (controller != null) controller.pause().stop().destroy();
        server.stop();
    }

    /** The activity that a route (or anything else) started last, created and resumed. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T startedActivity() throws Exception {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        controller = Robolectric.buildActivity(type, intent).setup();
        return (T) controller.get();
    }

    protected <T extends Activity> T open(String path, String... extras) throws Exception {
        com.alibaba.android.arouter.facade.Postcard postcard = ARouter.getInstance().build(path);
        for (int i = 0; i < extras.length; i += 2) postcard.withString(extras[i], extras[i + 1]);
        postcard.navigation();
        return startedActivity();
    }

}
