package com.fenmevik.component.commonsdk.utils;

import android.annotation.SuppressLint;
import android.app.Application;

/** The running Application, found through the framework. */
public final class Utils {
    private Utils() {
    }

    @SuppressLint("PrivateApi")
    public static Application getApp() {
        try {
            return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
