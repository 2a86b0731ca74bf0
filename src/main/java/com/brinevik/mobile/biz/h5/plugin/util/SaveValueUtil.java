/*
 * Holds one static string for the whole process, starting empty; each setValue replaces what
 * getValue returns.
 */
package com.brinevik.mobile.biz.h5.plugin.util;

public class SaveValueUtil {
    private static String value = "";

    /**
     * 获取值
     */
    public static String getValue() {
        return value;
    }

    /**
     * 保存值
     */
    public static void setValue(String keyValue) {
        value = keyValue;
    }
}
