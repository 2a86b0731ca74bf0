/* Stand-in for the SenseTime interactive liveness SDK (not to be had here): only the members the liveness screen calls. */
package com.sensetime.ssidmobile.sdk.liveness.interactive;

public class STInteractiveLivenessDetector {

    public static void enableLog(boolean enable, OnLogsCallback callback) {
    }
}
