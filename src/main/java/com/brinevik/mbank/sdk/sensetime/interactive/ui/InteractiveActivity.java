/*
 * Runs an interactive face-liveness check on the camera preview and returns the outcome to the
 * calling activity. onCreate reads the motion sequence, timeout and optional HTML text from the
 * intent, then init copies the license and seven model files out of the assets on a thread pool,
 * waits on a latch for every copy, builds the detector config from the copied paths and starts
 * detection. Preview frames feed the detector, whose callbacks drive the hint text, the motion
 * step list and MediaController. Success stores encoded images in the MotionLivenessApi singleton
 * and finishes with RESULT_OK; failure and back press finish with a result code and an "errMsg"
 * extra.
 */
package com.brinevik.mbank.sdk.sensetime.interactive.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Html;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.sensetime.ssidmobile.sdk.liveness.interactive.OnInteractiveLivenessListener;
import com.sensetime.ssidmobile.sdk.liveness.interactive.OnLogsCallback;
import com.sensetime.ssidmobile.sdk.liveness.interactive.STException;
import com.sensetime.ssidmobile.sdk.liveness.interactive.STInteractiveLivenessDetector;
import com.sensetime.ssidmobile.sdk.liveness.interactive.STLivenessDetector;
import com.sensetime.ssidmobile.sdk.liveness.interactive.model.FaceStatus;
import com.sensetime.ssidmobile.sdk.liveness.interactive.model.InteractiveResult;
import com.sensetime.ssidmobile.sdk.liveness.interactive.model.Location;
import com.sensetime.ssidmobile.sdk.liveness.interactive.model.Motion;
import com.sensetime.ssidmobile.sdk.liveness.interactive.model.STImage;
import com.sensetime.ssidmobile.sdk.liveness.interactive.model.STImageOrientation;
import com.sensetime.ssidmobile.sdk.liveness.interactive.model.config.InteractiveConfig;
import com.sensetime.ssidmobile.sdk.liveness.interactive.model.config.ModelsConfig;
import com.sensetime.ssidmobile.sdk.liveness.interactive.model.config.ThresholdConfig;
import com.brinevik.mbank.app.R;
import com.brinevik.mbank.sdk.sensetime.base.ui.AbstractCameraActivity;
import com.brinevik.mbank.sdk.sensetime.base.ui.MotionStatus;
import com.brinevik.mbank.sdk.sensetime.base.utils.FileUtil;
import com.brinevik.mbank.sdk.sensetime.entity.LivenessResultVo;
import com.brinevik.mbank.sdk.sensetime.interactive.utils.MediaController;
import com.brinevik.mbank.sdk.sensetime.interactive.utils.MotionLivenessApi;
import com.brinevik.mobile.component.logging.Logs;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

public class InteractiveActivity extends AbstractCameraActivity implements OnInteractiveLivenessListener, OnLogsCallback {

    /**
     * Intent extra read in onCreate as the motion timeout passed to the detector; 15_000 is used
     * when it is absent.
     */
    public static final String overTimeKey = "over_time";
    /**
     * Intent extra holding the int array of motion types to perform, in order; a null or empty
     * array keeps defaultSequences.
     */
    public static final String extraSequencesKey = "extra_sequences";
    /**
     * Intent extra with optional HTML shown in tv_showword; when empty the view is hidden.
     */
    public static final String extraInfosKey = "extra_infos";
    /**
     * Default motion order; motionDescriptionRes maps 1, 2, 3 and 4 to the blink, mouth, nod and
     * yaw descriptions.
     */
    static final int[] defaultSequences = new int[]{1, 2, 3, 4};

    static {
        try {
            System.loadLibrary("llvminteractive");
        } catch (Exception e) {
        }
    }

    private Activity activity;
    private STLivenessDetector detector;
    /**
     * Index of the step the detector last made current; -1 until the first onMotionSet call.
     */
    private int motionIndex = -1;
    private int[] motionTypes = defaultSequences;
    private int motionTimeout;
    /**
     * Created in init before any copy task is submitted, because each task's call() counts down
     * this field; it holds one count per task.
     */
    private CountDownLatch copyLatch;

    long startTime;

    @Override
    protected int getContentLayout() {
        return 0;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
    }

    /**
     * Back press cancels the check: finishes with result code 10000 and a fixed text in the
     * "errMsg" extra.
     */
    @Override
    public void onBackPressed() {
        Intent data = new Intent();
        data.putExtra("errMsg", "用户取消操作");
        setResult(10000, data);
        finish();
    }

    // Packed 3-byte pixels are read from the end of the buffer, filling the bitmap from the bottom-right corner.
    private Bitmap rgbBytesToBitmap(byte[] rgbBytes, final int width,
                                    final int height, @STImageOrientation final int orientation) {
        Bitmap inputBitmap = Bitmap.createBitmap(width, height,
                Bitmap.Config.RGB_565);
        int rowIndex = height - 1;
        int sourceWidth = width - 1;

        // Each pass consumes three bytes: byte i goes to bits 16 to 23, i-1 to bits 8 to 15 and
        // i-2 to bits 0 to 7, so bytes {0x10, 0x20, 0x30} ending at i give color 0x302010.
        for (int i = rgbBytes.length - 1; i >= 3; i -= 3) {
            int pixelValue;
            pixelValue = (rgbBytes[i - 2] & 0xff) + ((rgbBytes[i - 1] << 8) & 0xff00)
                    + ((rgbBytes[i] << 16) & 0xff0000);
            inputBitmap.setPixel(sourceWidth, rowIndex, pixelValue);
            sourceWidth--;
            if (sourceWidth < 0) {
                sourceWidth = width - 1;
                rowIndex--;
            }
        }
        // Orientation counts quarter turns: 1 rotates by 90 degrees, 3 by 270; 0 returns the
        // unrotated bitmap.
        if (orientation != 0) {
            Matrix rotateMatrix = new Matrix();
            rotateMatrix
                    .postRotate(orientation * 90);
            Bitmap rotateBitmap = Bitmap
                    .createBitmap(inputBitmap, 0, 0, inputBitmap.getWidth(),
                            inputBitmap.getHeight(), rotateMatrix, true);

            return rotateBitmap;
        }
        return inputBitmap;
    }

    /**
     * Wraps one asset copy in a task that yields the absolute path of the copy under the cache
     * dir's assets folder; exceptions from the copy surface later through get() as
     * ExecutionException.
     */
    private FutureTask<String> copyAssetTask(final String assetName) {
        return new FutureTask<String>(new Callable<String>() {

            @Override
            public String call() throws Exception {
                try {
                    String destAbsolutePath = FileUtil.copyAssetToDir(getApplicationContext(),
                            assetName, getCacheDir().getAbsolutePath() + "/assets/");
                    Logs.e("TAG", "destAbsolutePath:" + destAbsolutePath);

                    return destAbsolutePath;
                } finally {
                    // Each task counts down once its copy has returned or thrown, so the latch in
                    // init opens only once every copy has ended.
                    copyLatch.countDown();
                }
            }
        });
    }

    /**
     * Encodes an NV21 image straight to JPEG at quality 100, cropped to image.location when it is
     * set and otherwise covering the full frame; any throwable is logged and yields null.
     */
    private byte[] imageToJpeg(STImage image) {
        try {
            YuvImage newImage = new YuvImage(
                    image.data, ImageFormat.NV21,
                    image.width, image.height, null);
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            final Rect rect = new Rect(0, 0, newImage.getWidth(), newImage.getHeight());
            if (image.location != null) {
                rect.set(image.location.left, image.location.top, image.location.right, image.location.bottom);
            }
            newImage.compressToJpeg(rect, 100, os);
            return os.toByteArray();
        } catch (Throwable e) {
            Logs.e("TAG", e.getMessage(), e);
            return null;
        }
    }

    /**
     * Picks the hint string for a motion type; any type other than 1 to 4 gets the unknown tag.
     */
    private int motionDescriptionRes(@Motion int type) {
        int resId;
        if (4 == type) {
            resId = R.string.common_yaw_description;
        } else if (1 == type) {
            resId = R.string.common_blink_description;
        } else if (2 == type) {
            resId = R.string.common_mouth_description;
        } else if (3 == type) {
            resId = R.string.common_nod_description;
        } else {
            resId = R.string.common_unknow_tag;
        }
        return resId;
    }

    /**
     * Converts an image to a bitmap by format, 3 as NV21 and 5 as packed 3-byte pixels, then
     * JPEG-encodes it; other formats or a failed conversion give null.
     */
    private byte[] imageToBitmapJpeg(STImage image) {
        ByteArrayOutputStream os;
        Bitmap bitmap = null;
        try {
            if (image.format == 3) {
                bitmap = yuvToBitmap(image.data, image.width, image.height, image.orientation, null);
            } else if (image.format == 5) {
                bitmap = rgbBytesToBitmap(image.data, image.width, image.height, image.orientation);
            }

            if (null == bitmap) return null;

            os = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
            return os.toByteArray();
        } catch (Throwable t) {
            Logs.e("TAG", t.getMessage(), t);
            return null;
        } finally {
            // The bitmap is recycled whether compression succeeded or threw, since only the JPEG
            // bytes leave this method.
            if (null != bitmap && !bitmap.isRecycled()) {
                try {
                    bitmap.recycle();
                } catch (Throwable t) {
                }
            }
        }
    }

    /**
     * Goes through an intermediate JPEG because YuvImage can only compress, then decodes that JPEG
     * into a bitmap; a non-null location crops before encoding.
     */
    private Bitmap yuvToBitmap(byte[] yuvBytes, int width, int height, @STImageOrientation int orientation, Location location) {
        YuvImage yuvImage = new YuvImage(
                yuvBytes, ImageFormat.NV21,
                width, height, null);
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        final Rect rect = new Rect(0, 0, yuvImage.getWidth(), yuvImage.getHeight());
        if (null != location) {
            rect.set(location.left, location.top, location.right, location.bottom);
        }
        yuvImage.compressToJpeg(rect, 100, os);
        byte[] jpegBytes = os.toByteArray();
        Bitmap inputBitmap = BitmapFactory.decodeByteArray(jpegBytes, 0, jpegBytes.length);
        if (orientation != 0) {
            Matrix rotateMatrix = new Matrix();
            rotateMatrix.postRotate(orientation * 90);
            Bitmap rotateBitmap = Bitmap
                    .createBitmap(inputBitmap, 0, 0, inputBitmap.getWidth(),
                            inputBitmap.getHeight(), rotateMatrix, true);

            return rotateBitmap;
        }

        return inputBitmap;
    }

    /**
     * Called from onCreate and blocks that thread on the latch until every asset copy has
     * finished.
     */
    private void init() {
        Logs.e("TAG", "INIT");
        Logs.d("INIT", "init startTime:" + SystemClock.currentThreadTimeMillis());
        showHint(R.string.common_loading);
        final FutureTask<String> licenseTask = copyAssetTask("liveness_license.lic");
        final FutureTask<String> model0 = copyAssetTask("KM_Align_occlusion.model");
        final FutureTask<String> model1 = copyAssetTask("KM_August_Face_Gray.model");
        final FutureTask<String> model2 = copyAssetTask("KM_eyestate_ppl.model");
        final FutureTask<String> model3 = copyAssetTask("KM_Headpose.model");
        final FutureTask<String> model4 = copyAssetTask("KM_Hunter_SmallFace_Gray_ppl_9.6.1_half_compression_v1_weak.model");
        final FutureTask<String> model5 = copyAssetTask("KM_Pageant.model");
        final FutureTask<String> model6 = copyAssetTask("KM_RGB_Liveness_General_Face_FP32_12.1.44_half_compression_v2_origin.model");

        // Wait until the license and all models have been copied out of the assets.
        final int count = 8;
        // The count of 8 matches the license task plus the seven model tasks submitted below; a
        // task added without raising it would let the await return before that copy ends.
        copyLatch = new CountDownLatch(count);
        ExecutorService service = Executors.newCachedThreadPool();
        service.submit(licenseTask);
        service.submit(model0);
        service.submit(model1);
        service.submit(model2);
        service.submit(model3);
        service.submit(model4);
        service.submit(model5);
        service.submit(model6);
        try {
            // An interrupt ends the wait early; the get() calls below then block for any copy
            // still running.
            copyLatch.await();
        } catch (InterruptedException ignored) {
        }

        Logs.d("INIT", "init copy endTime:" + SystemClock.currentThreadTimeMillis());
        Logs.e("TAG", "Go:");

        try {
            STInteractiveLivenessDetector.enableLog(false, this);
            // The latch has opened, so each get() returns the copied path at once, or throws
            // ExecutionException if that copy failed, which lands in the catch below.
            InteractiveConfig config = new InteractiveConfig.Builder()
                    .withLicensePath(licenseTask.get())
                    .withModelsConfig(new ModelsConfig.Builder()
                            .withAlignModelPath(model0.get())
                            .withAugustModelPath(model1.get())
                            .withEyeStateModelPath(model2.get())
                            .withHeadPoseModelPath(model3.get())
                            .withHunterModelPath(model4.get())
                            .withPageantModelPath(model5.get())
                            .withLivenessModelPath(model6.get())
                            .build())
                    .withThresholdConfig(new ThresholdConfig.Builder().build())
                    .build();
            detector.initWithConfig(getApplicationContext(), config, this);
            Logs.d("INIT", "endTime:" + SystemClock.currentThreadTimeMillis());
            // Target setup and start are posted to the overlay's queue so they run after onCreate
            // returns, when the mask bounds can be converted into camera-preview coordinates.
            faceOverlay.post(new Runnable() {
                @Override
                public void run() {
                    // The target rect is the overlay mask mapped into preview coordinates, so only
                    // a face inside the mask counts.
                    detector.setOrientation(3);
                    Rect rect = previewView.convertViewRectToCameraPreview(faceOverlay.getMaskBounds());
                    detector.setTargetRect(rect);
                    detector.setDetectMotionTypes(motionTypes);
                    detector.setMotionTimeoutDuration(motionTimeout);
                    detector.start();
                    showHint(R.string.common_ready);
                }
            });
        } catch (STException e) {
            // Each failure path shows the load-error hint and a toast with the exception text; the
            // detector is never started and the activity stays open.
            e.printStackTrace();
            showHint(R.string.common_load_error);
            Toast.makeText(this, e.getLocalizedMessage(), Toast.LENGTH_LONG).show();
        } catch (InterruptedException e) {
            e.printStackTrace();
            showHint(R.string.common_load_error);
            Toast.makeText(this, e.getLocalizedMessage(), Toast.LENGTH_LONG).show();
        } catch (ExecutionException e) {
            e.printStackTrace();
            showHint(R.string.common_load_error);
            Toast.makeText(this, e.getLocalizedMessage(), Toast.LENGTH_LONG).show();
        }
        // Lets the pool threads end once the copy tasks, all finished by now, are done.
        service.shutdown();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logs.d("INIT", "startTime:" + SystemClock.currentThreadTimeMillis());
        activity = this;
        detector = new STLivenessDetector();
        // Clears data from any earlier run before this check starts.
        MotionLivenessApi.getInstance().setLivenessData(null);
        int[] sequences = getIntent().getIntArrayExtra(extraSequencesKey);
        motionTimeout = getIntent().getIntExtra(overTimeKey, 15_000);
        String infos = getIntent().getStringExtra(extraInfosKey);
        if (sequences != null && sequences.length > 0) motionTypes = sequences;
        if (TextUtils.isEmpty(infos)) {
            findViewById(R.id.tv_showword).setVisibility(View.GONE);
        } else {
            findViewById(R.id.tv_showword).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.tv_showword)).setText(Html.fromHtml(infos));

        }
        initMotions(motionTypes);
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the detector and MediaController together with the activity.
        detector.destroy();
        MediaController.getInstance().release();
    }

    /**
     * lastFaceTime is set on the UI thread via hintText.post; faceCount keeps the latest count
     * from onFaceCount.
     */
    private long lastFaceTime, faceCount;

    @Override
    public void onFaceCount(int count) {
        // With more than one face, a call arriving under 50 ms after lastFaceTime returns early;
        // otherwise lastFaceTime is updated on the UI thread.
        faceCount = count;
        if (count > 1) {
            if (System.currentTimeMillis() - lastFaceTime < 50) {
                return;
            }
            hintText.post(new Runnable() {
                @Override
                public void run() {
                    lastFaceTime = System.currentTimeMillis();
                }
            });
        }
    }

    @Override
    public void onLogs(int priority, String message) {
    }

    /**
     * Step index becomes current and the step before it is marked completed; the first step has no
     * predecessor.
     */
    @Override
    public void onMotionSet(int index, int motion) {
        Logs.e("TAG", "onMotionSet::" + index + " motion:" + motion);
        // Shows the description of the new motion through the throttled hint and plays it through
        // MediaController before the step list changes.
        showHintThrottled(motionDescriptionRes(motion));

        motionIndex = index;
        motionsFragment.setStepPhase(index, MotionStatus.MotionPhase.CURRENT);
        MediaController.getInstance().playMotion(this, motion);
        // Example: index 2 makes step 2 current here and step 1 completed; for index 0 nothing is
        // marked completed.
        if (motionIndex > 0) {
            motionsFragment.setStepPhase(motionIndex - 1, MotionStatus.MotionPhase.COMPLETED);
        }
    }

    @Override
    public void onPreviewFrame(byte[] bytes, Camera camera) {
        // Frames go to the detector as format 3, the same code imageToBitmapJpeg handles as NV21,
        // with the preview's width and height.
        if (detector != null) {
            detector.input(bytes, 3, previewWidth, previewHeight);
        }
    }

    @Override
    public void onStatusUpdate(@FaceStatus int code) {
        // Each listed status code selects a fixed hint string; 24 and 25 share one.
        if (code == 2006) {
            showHint(R.string.error_status_occlusion_brow);
        } else if (code == 2003) {
            showHint(R.string.error_status_occlusion_eye);
        } else if (code == 2007) {
            showHint(R.string.error_status_eye_closed);
        } else if (code == 2004) {
            showHint(R.string.error_status_occlusion_nose);
        } else if (code == 2005) {
            showHint(R.string.error_status_occlusion_mouth);
        } else if (code == 2010) {
            showHint(R.string.error_status_too_close);
        } else if (code == 2009) {
            showHint(R.string.error_status_too_far);
        } else if (code == 2008) {
            showHint(R.string.error_status_out_bound);
        } else if (code == 22) {
            showHint(R.string.error_face_angle_error);
        } else if (code == 23) {
            showHint(R.string.error_pageant_blur);
        } else if (code == 24 || code == 25) {
            showHint(R.string.error_light_to_dim);
        } else if (code == 3002) {
            showHint(R.string.common_ready);
        } else {
            // Any other status falls back to the current motion's description; if that lookup
            // throws, the ready hint is shown instead.
            try {
                showHint(motionsFragment.getCurrentMotion().descriptionResId);
            } catch (Exception e) {
                showHint(R.string.common_ready);
            }
        }
    }

    @Override
    public void onSuccess(InteractiveResult[] interactiveResults) {
        // A null array clears both stored data and results, yet still finishes with RESULT_OK.
        if (interactiveResults == null) {
            MotionLivenessApi.getInstance().setLivenessData(null);
            MotionLivenessApi.getInstance().setLivenessResults(null);
        } else {
            List<LivenessResultVo> vos = new ArrayList<>();
            for (InteractiveResult result : interactiveResults) {
                // Null entries are skipped, so the list can be shorter than the array; each image
                // is Base64-encoded with line breaks removed and paired with its signature.
                if (result != null)
                    vos.add(new LivenessResultVo(Base64.encodeToString(result.resultJPEGImage, Base64.DEFAULT).replaceAll("\n", "").replaceAll("\r\n", ""),
                            result.resultJPEGImageSign));
            }
            MotionLivenessApi.getInstance().setLivenessResults(vos);
        }
        // The result intent carries no data; the caller reads the results from MotionLivenessApi.
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void onFaceLocation(Location location) {

    }

    /**
     * The detector's failure code is returned as the result code, and codes 103, 104, 30 and 105
     * pick a specific message; any other code gets the canceled message.
     */
    @Override
    public void onFailure(int code, InteractiveResult[] interactiveResults) {
        Intent data = new Intent();
        if (code == 103) {
            data.putExtra("errMsg", getString(R.string.txt_detect_fail));
        } else if (code == 104) {
            data.putExtra("errMsg", getString(R.string.txt_error_timeout));
        } else if (code == 30) {
            data.putExtra("errMsg", getString(R.string.txt_error_face_lost));
        } else if (code == 105) {
            data.putExtra("errMsg", getString(R.string.txt_error_ready_timeout));
        } else {
            data.putExtra("errMsg", getString(R.string.txt_error_canceled));
        }
        setResult(code, data);
        finish();
    }
}
