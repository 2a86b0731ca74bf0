package com.fenmevik.component.newstwo.app;

import android.content.Context;

/** Paths of the news server, relative to the app's base URL. */
public final class HttpParams {
    private HttpParams() {
    }

    public static String getVerifyPath(Context context, String path) {
        return path;
    }
}
