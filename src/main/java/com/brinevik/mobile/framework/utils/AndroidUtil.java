/*
 * Reads the installed app's package name and version name through the PackageManager.
 */
package com.brinevik.mobile.framework.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Facts about the installed app.
 */
public class AndroidUtil {

    public static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package gives an empty version instead of an exception.
            return "";
        }
    }

    public static String getApplicationId(Context context) {
        return context.getPackageName();
    }
}
