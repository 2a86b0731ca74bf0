package com.brinevik.mobile.biz.h5.util;

import android.content.Context;

/**
 * Shared state of the H5 SDK: the app context, the debug flag and whether SSL errors may be passed.
 */
public class H5BaseApp {

    protected static Context appContext;
    protected static boolean D;
    public static boolean allowSslError;
}
