/*
 * Supplies the SDK's fixed configuration through the ConfigProvider getters, each returning a
 * constant held in a static field. The gateway and H5 cache switches both read the same flag,
 * while analytics is turned off directly in its getter. innerUrl is exposed only through a
 * separate static getter that is not part of the interface.
 */
package com.brinevik.mbank.sdk;

import com.brinevik.mobile.framework.app.config.ConfigProvider;

/**
 * 基础配置[基础信息改这里]
 *
 */
public class DefaultConfigProvider implements ConfigProvider {

    // ==========基本配置信息==========
    private final static String appChannel = "1000";  // h5服务的请求头
    private final static String bizChannel = "MB";  // h5服务的请求头

    /**
     * Shared by isUseGateway and isUseH5Cache, so changing this one value switches both features
     * together.
     */
    private final static boolean defaultEnabled = true;   // 默认网关和H5缓存开关
    private final static String inCorpNo = "000";  // 核心系统的机构号
    private final static String cryptoType = "NULL"; // 加解密类型

    // ==========网络实况地址==========
    private final static String serviceBaseUrl = ""; // 服务请求地址
    private static String resourceBaseUrl = "";   // h5静态资源地址
    private final static String collectBaseUrl = "http://203.0.113.10/ares-behavior-analysis";  // 采集信息的地址

    // 自定义内网地址
    private static String innerUrl = "";

    /**
     * Static and outside the ConfigProvider interface, so callers read it without an instance.
     */
    public static String getInnerUrl() {
        return innerUrl;
    }

    public DefaultConfigProvider() {
    }

    @Override
    public String getResourceBaseUrl() {
        return resourceBaseUrl;
    }

    @Override
    public String getAppChannel() {
        return appChannel;
    }

    @Override
    public String getBizChannel() {
        return bizChannel;
    }

    @Override
    public String getCollectBaseUrl() {
        return collectBaseUrl;
    }

    @Override
    public String getInCorpNo() {
        return inCorpNo;
    }

    @Override
    public String getServiceBaseUrl() {
        return serviceBaseUrl;
    }

    @Override
    public String getUseCryptoType() {
        return cryptoType;
    }

    @Override
    public boolean isUseAnalytics() {
        // Hard-coded rather than read from a field, so analytics stays off whatever the other
        // flags hold.
        return false;
    }

    @Override
    public boolean isUseGateway() {
        return defaultEnabled;
    }

    @Override
    public boolean isUseH5Cache() {
        return defaultEnabled;
    }

}
