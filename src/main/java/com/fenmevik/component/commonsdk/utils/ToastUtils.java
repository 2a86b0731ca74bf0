/*
 * Shows short toasts from any thread by posting each toast to the main looper.
 */
package com.fenmevik.component.commonsdk.utils;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/** Short toasts from any thread, shown on the main thread. */
public final class ToastUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ToastUtils() {
    }

    public static void showShort(CharSequence text) {
        Application app = Utils.getApp();
        // A null text is shown as an empty string, and the Application is fetched on the calling
        // thread before the post.
        MAIN.post(() -> Toast.makeText(app, text == null ? "" : text, Toast.LENGTH_SHORT).show());
    }
}
