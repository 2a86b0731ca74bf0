package com.brinevik.mbank.sdk.sensetime.base.camera;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

/**
 * Shows the camera preview; the camera given to start opens as soon as the surface exists.
 */
public class SenseCameraPreview extends SurfaceView implements SurfaceHolder.Callback {
    private SenseCamera camera;
    private boolean surfaceAvailable;

    public SenseCameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    public void start(SenseCamera camera) throws IOException {
        this.camera = camera;
        if (surfaceAvailable) {
            camera.start(getHolder());
        }
    }

    public void release() {
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }

    /**
     * Maps a rectangle of this view to the upright preview frame (the frame turned by a quarter
     * for the portrait screen), scaled from the view size to the frame size.
     */
    public Rect convertViewRectToCameraPreview(Rect rect) {
        int frameWidth = SenseCamera.DEFAULT_PREVIEW_SIZE.getHeight();
        int frameHeight = SenseCamera.DEFAULT_PREVIEW_SIZE.getWidth();
        float sx = getWidth() == 0 ? 1 : (float) frameWidth / getWidth();
        float sy = getHeight() == 0 ? 1 : (float) frameHeight / getHeight();
        return new Rect((int) (rect.left * sx), (int) (rect.top * sy), (int) (rect.right * sx), (int) (rect.bottom * sy));
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceAvailable = true;
        try {
            if (camera != null) {
                camera.start(holder);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceAvailable = false;
    }
}
