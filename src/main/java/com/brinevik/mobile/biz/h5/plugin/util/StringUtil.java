package com.brinevik.mobile.biz.h5.plugin.util;

/**
 * String checks of the H5 plugins.
 */
public class StringUtil {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /**
     * True when there is text to show.
     */
    public static boolean o(String s) {
        return !isEmpty(s);
    }
}
