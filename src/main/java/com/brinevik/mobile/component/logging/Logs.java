/*
 * Passes messages to android.util.Log only when their priority reaches one shared, mutable
 * threshold.
 */
package com.brinevik.mobile.component.logging;

import android.util.Log;

/**
 * Log facade: messages below the set level (android.util.Log priorities) are dropped.
 */
public class Logs {

    /**
     * Verbose is the lowest priority, so everything is logged until the level changes.
     */
    private static int logLevel = Log.VERBOSE;

    public static void setLogLevel(int level) {
        logLevel = level;
    }

    public static void closeLogs() {
        // Integer.MAX_VALUE is above every Log priority, so all messages are dropped.
        logLevel = Integer.MAX_VALUE;
    }

    public static boolean isLoggable(int priority) {
        // Example: with the level at Log.WARN, i is dropped and e is kept.
        return priority >= logLevel;
    }

    public static void d(String tag, String msg) {
        // String.valueOf lets a null message be logged as "null".
        if (isLoggable(Log.DEBUG)) Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        if (isLoggable(Log.INFO)) Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        if (isLoggable(Log.ERROR)) Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable tr) {
        if (isLoggable(Log.ERROR)) Log.e(tag, String.valueOf(msg), tr);
    }
}
