package com.veldazo.lanxi;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.launcher.ARouter;
import com.brinevik.mbank.sdk.DefaultConfigProvider;
import com.brinevik.mbank.sdk.ZjnxApp;
import com.brinevik.mobile.framework.app.application.YTBaseApplication;

import java.lang.reflect.Method;

/**
 * The app's start: registers the route tables that arouter-compiler generated (as the arouter-register build
 * plugin would) and starts ARouter; sets up the bank SDK with its config and the gateway set by
 * lanxi.gateway.url.
 */
public class LanxiApplication extends YTBaseApplication {

    private static final String[] ROUTE_CLASSES = {
            "com.alibaba.android.arouter.routes.ARouter$$Root$$arouterapi",
            "com.alibaba.android.arouter.routes.ARouter$$Providers$$arouterapi",
    };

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
