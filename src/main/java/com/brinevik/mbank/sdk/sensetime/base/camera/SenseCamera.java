package com.brinevik.mbank.sdk.sensetime.base.camera;

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.util.Size;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * A camera opened by the preview once its surface exists; the preview callback may be set before.
 */
public class SenseCamera {
    public static final Size DEFAULT_PREVIEW_SIZE = new Size(640, 480);

    private Camera camera;
    private Camera.PreviewCallback previewCallback;
    private int cameraId;
    private int width = DEFAULT_PREVIEW_SIZE.getWidth();
    private int height = DEFAULT_PREVIEW_SIZE.getHeight();

    void start(SurfaceHolder holder) throws IOException {
        if (camera != null) {
            return;
        }
        camera = Camera.open(cameraId);
        Camera.Parameters parameters = camera.getParameters();
        parameters.setPreviewSize(width, height);
        parameters.setPreviewFormat(ImageFormat.NV21);
        camera.setParameters(parameters);
        // portrait screen: both the front and the back sensor are shown turned by a quarter
        camera.setDisplayOrientation(90);
        camera.setPreviewDisplay(holder);
        camera.setPreviewCallback(previewCallback);
        camera.startPreview();
    }

    public void setPreviewCallback(Camera.PreviewCallback callback) {
        previewCallback = callback;
        if (camera != null) {
            camera.setPreviewCallback(callback);
        }
    }

    public void release() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    public static class Builder {
        private final SenseCamera camera = new SenseCamera();

        public Builder(Context context) {
        }

        /** The camera is picked by its id (the facing value is passed as the id as well). */
        public Builder setFacing(int facing) {
            return this;
        }

        public Builder setCameraId(int cameraId) {
            camera.cameraId = cameraId;
            return this;
        }

        public Builder setRequestedPreviewSize(int width, int height) {
            camera.width = width;
            camera.height = height;
            return this;
        }

        public SenseCamera build() {
            return camera;
        }
    }
}
