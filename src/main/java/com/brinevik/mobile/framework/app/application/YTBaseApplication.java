/*
 * Keeps the running application as a static singleton together with the ConfigProvider that the
 * subclass gives to the constructor.
 */
package com.brinevik.mobile.framework.app.application;

import android.app.Application;

import com.brinevik.mobile.framework.app.config.ConfigProvider;

/**
 * Base of the app's Application: keeps the running instance and the app's ConfigProvider.
 */
public class YTBaseApplication extends Application {

    private static YTBaseApplication instance;
    private final ConfigProvider config;

    /**
     * A subclass's no-argument constructor must pass the provider, because Android creates the
     * Application through that constructor.
     */
    protected YTBaseApplication(ConfigProvider config) {
        this.config = config;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance returns null until this runs.
        instance = this;
    }

    public static YTBaseApplication getInstance() {
        return instance;
    }

    public ConfigProvider getConfig() {
        return config;
    }
}
