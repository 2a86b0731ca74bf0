/* Stand-in for the SenseTime interactive liveness SDK (not to be had here): only the members the liveness screen calls. */
package com.sensetime.ssidmobile.sdk.liveness.interactive;

import com.sensetime.ssidmobile.sdk.liveness.interactive.model.InteractiveResult;
import com.sensetime.ssidmobile.sdk.liveness.interactive.model.Location;

public interface OnInteractiveLivenessListener {
    void onFaceCount(int count);

    void onMotionSet(int index, int motion);

    void onStatusUpdate(int code);

    void onSuccess(InteractiveResult[] results);

    void onFaceLocation(Location location);

    void onFailure(int code, InteractiveResult[] results);
}
