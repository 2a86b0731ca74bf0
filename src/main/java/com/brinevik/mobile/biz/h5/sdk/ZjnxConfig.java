package com.brinevik.mobile.biz.h5.sdk;

/**
 * Top-bar settings of the H5 container: the primary flag shows the left (back) button, the
 * secondary one the close button.
 */
public class ZjnxConfig {

    private static final ZjnxConfig instance = new ZjnxConfig();
    private boolean primaryFlag = true;
    private boolean secondaryFlag;

    public static ZjnxConfig getInstance() {
        return instance;
    }

    public void setPrimaryFlag(boolean flag) {
        primaryFlag = flag;
    }

    public void setSecondaryFlag(boolean flag) {
        secondaryFlag = flag;
    }

    public String getReturnFlag() {
        return null;
    }

    public boolean isShowLeft() {
        return primaryFlag;
    }

    public boolean isShowReturn() {
        return secondaryFlag;
    }

    public int getTopBarBackground() {
        return -1;
    }
}
