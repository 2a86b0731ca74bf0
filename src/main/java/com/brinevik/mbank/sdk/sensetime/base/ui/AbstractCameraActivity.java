/*
 * Base screen for interactive liveness checks. onCreate inflates the camera layout and wires the
 * hint text, back button and face overlay. onResume opens the front camera and starts the preview
 * with this activity as the frame callback, and onPause releases the camera and the preview.
 * Subclasses call initMotions to show the step indicators, and call showHint or showHintThrottled
 * to post prompts from any thread.
 */
package com.brinevik.mbank.sdk.sensetime.base.ui;

import android.hardware.Camera;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.FragmentTransaction;

import com.sensetime.ssidmobile.sdk.liveness.interactive.OnInteractiveLivenessListener;
import com.brinevik.mbank.app.R;
import com.brinevik.mbank.sdk.sensetime.base.camera.SenseCamera;
import com.brinevik.mbank.sdk.sensetime.base.camera.SenseCameraPreview;
import com.brinevik.mbank.sdk.sensetime.base.widget.FaceOverlayView;
import com.brinevik.mobile.framework.app.activity.YTFragmentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 简单检测动作的基类
 */

public abstract class AbstractCameraActivity extends YTFragmentActivity implements
        OnInteractiveLivenessListener, Camera.PreviewCallback {

    /**
     * The preview size is read once from SenseCamera's default and requested for every camera that
     * openCamera builds.
     */
    protected static final int previewWidth = SenseCamera.DEFAULT_PREVIEW_SIZE.getWidth();
    protected static final int previewHeight = SenseCamera.DEFAULT_PREVIEW_SIZE.getHeight();

    private SenseCamera camera;
    private int cameraFacing = Camera.CameraInfo.CAMERA_FACING_FRONT;
    /**
     * openCamera sets this to 3 for the front camera and to 1 for any other facing; subclasses can
     * read it.
     */
    protected int rotation = 3;

    protected SenseCameraPreview previewView;
    protected TextView hintText;
    protected ImageView backButton;
    protected FaceOverlayView faceOverlay;
    protected MotionsControlFragment motionsFragment = null;
    /**
     * Time in ms when a throttled hint was last shown; it starts at 0, so the first throttled hint
     * always passes the 500 ms check.
     */
    private long lastHintTime;

    /**
     * Rebuilds the camera for the given facing, passing facing as both the facing and the camera
     * id. Any existing instance is released before the new one is built. The new camera is then
     * attached to the preview and this activity is registered for preview frames.
     */
    private void openCamera(int facing) {
        if (facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            rotation = 3;
        } else {
            rotation = 1;
        }

        cameraFacing = facing;

        if (camera != null) {
            camera.release();
        }
        camera = new SenseCamera.Builder(this)
                .setFacing(cameraFacing)
                .setCameraId(cameraFacing)
                .setRequestedPreviewSize(previewWidth, previewHeight)
                .build();

        // A failure while starting the preview is only printed, which leaves camera set without a
        // running preview.
        try {
            previewView.start(camera);
            camera.setPreviewCallback(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts to the hint view's queue so callers off the UI thread, such as frame callbacks, can
     * set the text; every call is shown, in posting order.
     */
    public void showHint(@StringRes final int resId) {
        hintText.post(new Runnable() {
            @Override
            public void run() {
                hintText.setText(resId);
            }
        });
    }

    /**
     * Drops the call if a throttled hint was shown less than 500 ms ago. The time is recorded when
     * the posted runnable runs: after a hint shown at 1000 ms, a call at 1300 is dropped and a
     * call at 1600 is posted.
     */
    public void showHintThrottled(@StringRes final int resId) {
        if (System.currentTimeMillis() - lastHintTime < 500) {
            return;
        }

        hintText.post(new Runnable() {
            @Override
            public void run() {
                lastHintTime = System.currentTimeMillis();
                hintText.setText(resId);
            }
        });
    }

    /**
     * Wraps each motion code in a MotionStatus, in array order, and swaps a new step fragment into
     * R.id.layout_motions, replacing any earlier one. The list is set before the transaction
     * because the fragment's onCreateView reads it. commitAllowingStateLoss lets this run even
     * after the state has been saved.
     */
    protected void initMotions(int[] motions) {
        motionsFragment = MotionsControlFragment.newInstance();
        List<MotionStatus> statuses = new ArrayList<>();
        for (int motion : motions) {
            MotionStatus status = new MotionStatus(motion);
            statuses.add(status);
        }
        motionsFragment.setMotions(statuses);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.layout_motions, motionsFragment, "MotionStep");
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.commitAllowingStateLoss();
    }

    public void showToast(@StringRes final int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are looked up here, before onResume runs, so openCamera can rely on previewView
        // being set.
        setContentView(R.layout.activity_camrea);
        previewView = findViewById(R.id.cameraPreview);
        hintText = findViewById(R.id.hint);
        backButton = findViewById(R.id.back);
        faceOverlay = findViewById(R.id.faceOverlayView);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing here pairs with openCamera in onResume, so the camera is freed whenever the
        // screen leaves the foreground.
        camera.release();
        previewView.release();
    }

    @Override
    protected void onResume() {
        super.onResume();
        openCamera(Camera.CameraInfo.CAMERA_FACING_FRONT);
    }
}
