/*
 * Static facade that sends typed key-value reads, writes and removals to one shared
 * ISharePreference backend, which init builds as a DBSharedPreference from a Context. Until init
 * has run with a non-null context, every call skips the backend and returns a fallback: false for
 * writes, removals and boolean reads, null for string reads, 0 for int and long reads.
 */
package com.brinevik.mobile.component.spstore;

import android.content.Context;

import com.brinevik.mobile.component.logging.Logs;
import com.brinevik.mobile.component.spstore.configdb.DBSharedPreference;

/**
 * 类作用描述:用于持久化存储框架的工具类
 */
public class SharedPreferenceUtil {
    /**
     * Null until init succeeds; all methods share it, and each later init with a non-null context
     * replaces it.
     */
    private static ISharePreference preference;

    /**
     * 清除特定key值的信息
     */
    public static boolean removeData(String key) {
        if (preference == null)
            return false;
        return preference.removeData(key);
    }

    /**
     * 清除在sharedpreference上存储的所有信息。
     */
    public static boolean removeAllData() {
        if (preference == null)
            return false;
        return preference.removeAllData();
    }

    public static boolean setInfoToShared(String key, String values) {
        if (preference == null)
            return false;
        return preference.setInfoToShared(key, values);
    }

    public static String getInfoFromShared(String key) {
        if (preference == null)
            return null;
        return preference.getInfoFromShared(key);
    }

    public static String getInfoFromShared(String key, String defValue) {
        // Before init this returns null rather than defValue.
        if (preference == null)
            return null;
        return preference.getInfoFromShared(key, defValue);
    }

    public static boolean setInfoToShared(String key, boolean values) {
        if (preference == null)
            return false;
        return preference.setInfoToShared(key, values);
    }

    public static boolean getInfoFromShared(String key, boolean defValue) {
        // Before init the result is false even when defValue is true.
        if (preference == null)
            return false;
        return preference.getInfoFromShared(key, defValue);
    }

    public static boolean setInfoToShared(String key, int values) {
        if (preference == null)
            return false;
        return preference.setInfoToShared(key, values);
    }

    public static int getInfoFromShared(String key, int defValue) {
        // Before init the result is 0, not defValue: getInfoFromShared("k", 5) returns 0.
        if (preference == null)
            return 0;
        return preference.getInfoFromShared(key, defValue);
    }

    public static boolean setInfoToShared(String key, long values) {
        if (preference == null)
            return false;
        return preference.setInfoToShared(key, values);
    }

    public static long getInfoFromShared(String key, long defValue) {
        if (preference == null)
            return 0;
        return preference.getInfoFromShared(key, defValue);
    }

    public static void init(Context context) {
        // Logs true when context is null, not the context itself.
        Logs.d("SharedPreferenceUtil", "context:" + (context == null));
        // A null context leaves any earlier backend in place.
        if (context == null)// 避免空参传入
            return;
        preference = new DBSharedPreference(context);
    }

}
