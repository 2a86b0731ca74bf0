/* Stand-in for the SenseTime interactive liveness SDK (not to be had here): only the members the liveness screen calls.
 * The SDK's licence cannot be had here, so initWithConfig refuses every licence, as a licence server's stand-in would;
 * no detection starts after that, and the other members do nothing. */
package com.sensetime.ssidmobile.sdk.liveness.interactive;

import android.content.Context;
import android.graphics.Rect;

import com.sensetime.ssidmobile.sdk.liveness.interactive.model.config.InteractiveConfig;

public class STLivenessDetector {

    public void initWithConfig(Context context, InteractiveConfig config, OnInteractiveLivenessListener listener)
            throws STException {
        throw new STException("licence refused");
    }

    public void setOrientation(int orientation) {
    }

    public void setTargetRect(Rect rect) {
    }

    public void setDetectMotionTypes(int[] motions) {
    }

    public void setMotionTimeoutDuration(int timeout) {
    }

    public void start() {
    }

    public void input(byte[] data, int format, int width, int height) {
    }

    public void destroy() {
    }
}
