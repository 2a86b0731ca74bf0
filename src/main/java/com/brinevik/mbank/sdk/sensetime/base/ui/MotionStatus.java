/*
 * Holds the display state of one liveness motion. The constructor maps the motion code to a short
 * tag and a description string resource and starts the phase at UNDO. All fields are public and
 * mutable.
 */
package com.brinevik.mbank.sdk.sensetime.base.ui;

import com.sensetime.ssidmobile.sdk.liveness.interactive.model.Motion;
import com.brinevik.mbank.app.R;

public class MotionStatus {

    public enum MotionPhase {
        UNDO,
        CURRENT,
        COMPLETED
    }

    @Motion
    public int motion;
    public int tagResId;
    public MotionPhase phase;
    public int descriptionResId;

    public MotionStatus(@Motion int motion) {
        this.motion = motion;
        this.tagResId = tagFor(motion);
        this.phase = MotionPhase.UNDO;
        this.descriptionResId = descriptionFor(motion);
    }

    /**
     * Codes 4, 1, 2 and 3 map to the yaw, blink, mouth and nod descriptions. Any other code, for
     * example 0, falls back to the unknown-tag string, so the constructor never fails.
     */
    private int descriptionFor(@Motion int motion) {
        if (4 == motion) {
            return R.string.common_yaw_description;
        } else if (1 == motion) {
            return R.string.common_blink_description;
        } else if (2 == motion) {
            return R.string.common_mouth_description;
        } else if (3 == motion) {
            return R.string.common_nod_description;
        }
        return R.string.common_unknow_tag;
    }

    /**
     * Uses the same code mapping as descriptionFor but returns the short label shown in the step
     * indicator, with the same unknown fallback.
     */
    private int tagFor(@Motion int motion) {
        if (4 == motion) {
            return R.string.common_yaw_tag;
        } else if (1 == motion) {
            return R.string.common_blink_tag;
        } else if (2 == motion) {
            return R.string.common_mouth_tag;
        } else if (3 == motion) {
            return R.string.common_nod_tag;
        }
        return R.string.common_unknow_tag;
    }
}
