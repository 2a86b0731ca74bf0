/*
 * Drives InteractiveActivity, which start() opens with the motion sequence {1, 4}. Opening ends in
 * the licence refusal. The other tests then call onMotionSet, onStatusUpdate, onSuccess and
 * onFailure directly, the way the SDK would. They inspect the hint TextView, the step labels and
 * connector colour, the activity's result code and intent, and the results held by the
 * MotionLivenessApi singleton. hint() idles the main looper first so that any posted hint update
 * has run before the text is read.
 */
package com.brinevik.mbank.sdk.sensetime.interactive.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.util.Base64;
import android.widget.TextView;

import com.brinevik.mbank.app.R;
import com.brinevik.mbank.sdk.sensetime.entity.LivenessResultVo;
import com.brinevik.mbank.sdk.sensetime.interactive.utils.MotionLivenessApi;
import com.sensetime.ssidmobile.sdk.liveness.interactive.model.InteractiveResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * The liveness screen. The SDK stand-in refuses every licence, so opening it ends in the load error; the other tests
 * call the screen's listener methods as the SDK calls them once a licence has passed.
 */
@RunWith(RobolectricTestRunner.class)
public class InteractiveActivityTest {

    /** Blink then yaw. */
    private static InteractiveActivity start() {
        // The extra lists motion codes in step order. The tests show code 1 with the blink hint
        // and code 4 with the yaw hint.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InteractiveActivity.class)
                .putExtra(InteractiveActivity.extraSequencesKey, new int[]{1, 4});
        return Robolectric.buildActivity(InteractiveActivity.class, intent).setup().get();
    }

    private static String hint(Activity activity) {
        ShadowLooper.idleMainLooper();
        return ((TextView) activity.findViewById(R.id.hint)).getText().toString();
    }

    @Test
    public void openingRefusesTheLicenceWithTheLoadError() {
        InteractiveActivity activity = start();
        assertEquals(activity.getString(R.string.common_load_error), hint(activity));
        assertEquals("licence refused", ShadowToast.getTextOfLatestToast());
        // Even after the refusal, the second step label comes from the sequence: code 4 at index 1
        // gives the yaw tag.
        assertEquals(activity.getString(R.string.common_yaw_tag), ((TextView) activity.findViewById(R.id.txt_step_two)).getText().toString());
    }

    @Test
    public void motionsAndStatusesShowTheirHintsAndSuccessStoresTheResults() throws Exception {
        InteractiveActivity activity = start();
        // Arguments are the step index, then the motion code.
        activity.onMotionSet(0, 1);
        assertEquals(activity.getString(R.string.common_blink_description), hint(activity));
        // A motion hint set within the throttle window after the previous one would not be shown,
        // so the test waits 500 ms first.
        Thread.sleep(500); // past the motion hints' throttle
        activity.onMotionSet(1, 4);
        assertEquals(activity.getString(R.string.common_yaw_description), hint(activity));
        // Reaching step index 1 colours the connector between the first and second step labels.
        ColorDrawable line = (ColorDrawable) activity.findViewById(R.id.line_first_to_second).getBackground();
        assertEquals(activity.getResources().getColor(R.color.common_interaction_ginger_yellow), line.getColor());
        // Status 2010 maps to the too-close message. A status with no entry, like 1 below, falls
        // back to the current motion's hint.
        activity.onStatusUpdate(2010);
        assertEquals(activity.getString(R.string.error_status_too_close), hint(activity));
        activity.onStatusUpdate(1); // unlisted: the current motion's hint
        assertEquals(activity.getString(R.string.common_yaw_description), hint(activity));

        // One result with a 100-byte image and a sign. The null second array entry is skipped, so
        // only one LivenessResultVo is stored.
        InteractiveResult result = new InteractiveResult();
        result.resultJPEGImage = new byte[100];
        result.resultJPEGImageSign = "sign";
        activity.onSuccess(new InteractiveResult[]{result, null});
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
        List<LivenessResultVo> results = MotionLivenessApi.getInstance().getLivenessResults();
        assertEquals(1, results.size());
        // The image is kept as Base64 with no line breaks, and the sign is copied unchanged.
        assertEquals(Base64.encodeToString(result.resultJPEGImage, Base64.NO_WRAP), results.get(0).getImage());
        assertEquals("sign", results.get(0).getSign());
        // A null array clears the stored results to null rather than to an empty list.
        activity.onSuccess(null);
        assertNull(MotionLivenessApi.getInstance().getLivenessResults());
    }

    @Test
    public void backCancelsWith10000() {
        InteractiveActivity activity = start();
        activity.findViewById(R.id.back).performClick();
        // The back button finishes with result code 10000 and puts the cancel text under "errMsg".
        assertEquals(10000, shadowOf(activity).getResultCode());
        assertEquals("用户取消操作", shadowOf(activity).getResultIntent().getStringExtra("errMsg"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void failuresEndWithTheirCodeAndMessage() {
        InteractiveActivity activity = start();
        // Each pair is a failure code and its message resource. The result code is the failure
        // code itself, and each onFailure call on the same activity overwrites the previous
        // result.
        int[][] cases = {{104, R.string.txt_error_timeout}, {103, R.string.txt_detect_fail},
                {30, R.string.txt_error_face_lost}, {105, R.string.txt_error_ready_timeout}, {7, R.string.txt_error_canceled}};
        for (int[] c : cases) {
            activity.onFailure(c[0], null);
            assertEquals(c[0], shadowOf(activity).getResultCode());
            assertEquals(activity.getString(c[1]), shadowOf(activity).getResultIntent().getStringExtra("errMsg"));
        }
    }
}
