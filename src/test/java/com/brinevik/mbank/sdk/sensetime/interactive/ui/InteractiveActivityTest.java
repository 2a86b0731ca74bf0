package com.brinevik.mbank.sdk.sensetime.interactive.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.os.Looper;
import android.util.Base64;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import com.brinevik.mbank.app.R;
import com.brinevik.mbank.sdk.sensetime.entity.LivenessResultVo;
import com.brinevik.mbank.sdk.sensetime.interactive.utils.MotionLivenessApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class InteractiveActivityTest {
    private static final byte[] FRAME = new byte[640 * 480 * 3 / 2];

    /** Blink then yaw, 3 s per motion; the preview surface comes up, so the front camera opens. */
    private static InteractiveActivity start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InteractiveActivity.class)
                .putExtra(InteractiveActivity.extraSequencesKey, new int[]{1, 4})
                .putExtra(InteractiveActivity.overTimeKey, 3000);
        InteractiveActivity activity = Robolectric.buildActivity(InteractiveActivity.class, intent).setup().get();
        SurfaceView preview = activity.findViewById(R.id.cameraPreview);
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(preview.getHolder());
        }
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void feed(Camera camera) {
        shadowOf(camera).invokePreviewCallback(FRAME);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void cameraFramesEndInResultOkWithImages() {
        InteractiveActivity activity = start();
        Camera camera = ReflectionHelpers.getField(ReflectionHelpers.getField(activity, "camera"), "camera");
        assertTrue(shadowOf(camera).isPreviewing());
        assertEquals(activity.getString(R.string.common_blink_description), ((TextView) activity.findViewById(R.id.hint)).getText().toString());
        assertEquals(activity.getString(R.string.common_yaw_tag), ((TextView) activity.findViewById(R.id.txt_step_two)).getText().toString());
        feed(camera);
        ColorDrawable line = (ColorDrawable) activity.findViewById(R.id.line_first_to_second).getBackground();
        assertEquals(activity.getResources().getColor(R.color.common_interaction_ginger_yellow), line.getColor());
        feed(camera);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
        List<LivenessResultVo> results = MotionLivenessApi.getInstance().getLivenessResults();
        assertEquals(2, results.size());
        byte[] jpeg = Base64.decode(results.get(1).getImage(), Base64.DEFAULT);
        assertEquals(480, BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length).getHeight());
        assertNotNull(results.get(1).getSign());
    }

    @Test
    public void backCancelsWith10000() {
        InteractiveActivity activity = start();
        activity.findViewById(R.id.back).performClick();
        assertEquals(10000, shadowOf(activity).getResultCode());
        assertEquals("用户取消操作", shadowOf(activity).getResultIntent().getStringExtra("errMsg"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void failedAssetCopyShowsTheLoadError() throws Exception {
        new File(RuntimeEnvironment.getApplication().getCacheDir(), "assets").createNewFile(); // no dir for the copies
        InteractiveActivity activity = start();
        assertEquals(activity.getString(R.string.common_load_error), ((TextView) activity.findViewById(R.id.hint)).getText().toString());
        assertNotNull(ShadowToast.getLatestToast());
    }

    @Test
    public void failuresEndWithTheirCodeAndMessage() {
        InteractiveActivity activity = start();
        ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS); // no frame within the motion timeout
        assertFailure(activity, 104, R.string.txt_error_timeout);
        int[][] cases = {{103, R.string.txt_detect_fail}, {30, R.string.txt_error_face_lost},
                {105, R.string.txt_error_ready_timeout}, {7, R.string.txt_error_canceled}};
        for (int[] c : cases) {
            activity.onFailure(c[0], null);
            assertFailure(activity, c[0], c[1]);
        }
    }

    private static void assertFailure(Activity activity, int code, int message) {
        assertEquals(code, shadowOf(activity).getResultCode());
        assertEquals(activity.getString(message), shadowOf(activity).getResultIntent().getStringExtra("errMsg"));
    }
}
