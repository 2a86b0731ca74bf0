/*
 * Null-tolerant checks for empty or blank text, and a lenient integer parse.
 */
package com.brinevik.mobile.framework.utils;

/**
 * String checks.
 */
public class StringUtil {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isBlank(String s) {
        return s == null || s.trim().length() == 0;
    }

    /**
     * -1 when the text is no integer.
     */
    public static int parseInt(String s) {
        try {
            // The text is trimmed first, so " 42 " gives 42; null and non-numbers give -1.
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return -1;
        }
    }
}
