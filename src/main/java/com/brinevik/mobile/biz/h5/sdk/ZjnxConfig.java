package com.brinevik.mobile.biz.h5.sdk;

/**
 * Top-bar settings of the H5 container: the primary flag shows the left (back) button, the
 * secondary one the close button.
 */
public class ZjnxConfig {

    private static final ZjnxConfig instance = new ZjnxConfig();
    private boolean showLeft = true;
    private boolean showReturn;

    public static ZjnxConfig getInstance() {
        return instance;
    }

    public void setPrimaryFlag(boolean flag) {
        showLeft = flag;
    }

    public void setSecondaryFlag(boolean flag) {
        showReturn = flag;
    }

    public String getReturnFlag() {
        return null;
    }

    public boolean isShowLeft() {
        return showLeft;
    }

    public boolean isShowReturn() {
        return showReturn;
    }

    public int getTopBarBackground() {
        return -1;
    }
}
