/* Stand-in for the SenseTime interactive liveness SDK (not to be had here): only the members the liveness screen calls. */
package com.sensetime.ssidmobile.sdk.liveness.interactive;

public interface OnLogsCallback {
    void onLogs(int priority, String message);
}
