/*
 * Finds the running Application by calling the framework's ActivityThread reflectively, and finds
 * the FragmentActivity behind a view by unwrapping its context.
 */
package com.fenmevik.component.commonsdk.utils;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.support.v4.app.FragmentActivity;
import android.view.View;

/** The running Application, found through the framework. */
public final class Utils {
    private Utils() {
    }

    @SuppressLint("PrivateApi")
    public static Application getApp() {
        try {
            // Invokes the static currentApplication method. Any reflective failure is rethrown as
            // IllegalStateException, so callers handle no checked exception.
            return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The activity that shows the view, found through its context. */
    public static FragmentActivity getActivity(View view) {
        Context context = view.getContext();
        // Unwraps ContextWrapper layers until a FragmentActivity appears or the chain ends at a
        // context that is not a wrapper, which the cast below then rejects.
        while (!(context instanceof FragmentActivity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (FragmentActivity) context;
    }
}
