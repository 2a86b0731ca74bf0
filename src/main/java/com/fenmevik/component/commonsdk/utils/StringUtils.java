/*
 * Emptiness checks for strings that accept null.
 */
package com.fenmevik.component.commonsdk.utils;

public final class StringUtils {
    private StringUtils() {
    }

    /**
     * Null counts as empty, and so does length zero.
     */
    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }
}
