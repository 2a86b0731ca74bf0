package com.brinevik.mobile.biz.h5.plugin.util;

/**
 * String checks of the H5 plugins: the framework's, and {@link #isNotEmpty}.
 */
public class StringUtil extends com.brinevik.mobile.framework.utils.StringUtil {

    /**
     * True when there is text to show.
     */
    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }
}
