// Stand-in for MVPArms (not served): reaches the AppComponent through the Application; shows messages and starts
// activities from the running Application.
package com.jess.arms.utils;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.jess.arms.base.App;
import com.jess.arms.di.component.AppComponent;

public final class ArmsUtils {
    private ArmsUtils() {
    }

    public static AppComponent obtainAppComponentFromContext(Context context) {
        return ((App) context.getApplicationContext()).getAppComponent();
    }

    public static void snackbarText(String text) {
        // This stub shows a Toast from the Application; MVPArms shows a Snackbar on the foreground
        // activity instead.
        Toast.makeText(app(), text, Toast.LENGTH_SHORT).show();
    }

    public static void startActivity(Intent intent) {
        app().startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @SuppressLint("PrivateApi")
    private static Application app() {
        try {
            return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
