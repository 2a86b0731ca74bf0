/*
 * Logging wrappers that join method and message with no separator: method "init" and message "ok"
 * log "initok".
 */
package cn.com.dorrario.dfp.android.utilities;

import android.util.Log;

public class BSLog {

    public static void info(String tag, String method, String msg) {
        Log.i(tag, method + msg);
    }

    public static void error(String tag, String method, String msg) {
        Log.e(tag, method + msg);
    }
}
