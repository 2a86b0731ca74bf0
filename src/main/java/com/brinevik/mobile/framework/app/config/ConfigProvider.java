package com.brinevik.mobile.framework.app.config;

/**
 * The app's base configuration: channels, base URLs and feature switches.
 */
public interface ConfigProvider {

    String getResourceBaseUrl();

    String getAppChannel();

    String getBizChannel();

    String getCollectBaseUrl();

    String getInCorpNo();

    String getServiceBaseUrl();

    String getUseCryptoType();

    boolean isUseAnalytics();

    boolean isUseGateway();

    boolean isUseH5Cache();
}
