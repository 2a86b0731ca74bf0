package com.veldazo.lanxi;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.launcher.ARouter;
import com.brinevik.mbank.sdk.DefaultConfigProvider;
import com.brinevik.mbank.sdk.ZjnxApp;
import com.brinevik.mobile.framework.app.application.YTBaseApplication;
import com.jess.arms.base.App;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.component.DaggerAppComponent;

import java.lang.reflect.Method;

/**
 * The app's start: registers the route tables that arouter-compiler generated (as the arouter-register build
 * plugin would) and starts ARouter; sets up the bank SDK with its config and the gateway set by
 * lanxi.gateway.url; hands out the news modules' AppComponent, whose requests go to the news server at the setting
 * {@code lanxi.news.url}.
 */
public class LanxiApplication extends YTBaseApplication implements App {

    private static final String[] ROUTE_CLASSES = {
            "com.alibaba.android.arouter.routes.ARouter$$Root$$arouterapi",
            "com.alibaba.android.arouter.routes.ARouter$$Providers$$arouterapi",
            "com.alibaba.android.arouter.routes.ARouter$$Root$$app",
            "com.alibaba.android.arouter.routes.ARouter$$Providers$$app",
    };

    private AppComponent appComponent;

    public LanxiApplication() {
        super(new DefaultConfigProvider());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        registerRoutes();
        ARouter.init(this);
        ZjnxApp zjnxApp = ZjnxApp.getInstance(this);
        zjnxApp.setUseH5Cache(getConfig().isUseH5Cache());
        zjnxApp.init2();
    }

    @Override
    public AppComponent getAppComponent() {
        if (appComponent == null) {
            appComponent = DaggerAppComponent.builder().application(this)
                    .baseUrl(System.getProperty("lanxi.news.url", "http://127.0.0.1:18081/")).build();
        }
        return appComponent;
    }

    private static void registerRoutes() {
        try {
            Method register = LogisticsCenter.class.getDeclaredMethod("register", String.class);
            register.setAccessible(true);
            for (String className : ROUTE_CLASSES) {
                register.invoke(null, className);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
