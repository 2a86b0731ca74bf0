/* Stand-in for the SenseTime interactive liveness SDK (not to be had here): only the members the liveness screen calls.
 * It checks that the license and model files exist, then takes each frame it is given as the current motion done:
 * it reports the motions in turn and, after the last, succeeds with JPEG images made from the frames it received
 * (their luminance); when no frame comes within the motion timeout it fails with 104. Callbacks arrive on the main
 * thread. */
package com.sensetime.ssidmobile.sdk.liveness.interactive;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;

import com.sensetime.ssidmobile.sdk.liveness.interactive.model.InteractiveResult;
import com.sensetime.ssidmobile.sdk.liveness.interactive.model.config.InteractiveConfig;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

public class STLivenessDetector {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<InteractiveResult> results = new ArrayList<>();
    private OnInteractiveLivenessListener listener;
    private int[] motions = new int[0];
    private int timeout = 15000;
    private int index = -1;
    private final Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            index = -1;
            listener.onFailure(104, results.toArray(new InteractiveResult[0]));
        }
    };

    public void initWithConfig(Context context, InteractiveConfig config, OnInteractiveLivenessListener listener)
            throws STException {
        for (String path : config.files()) {
            if (path == null || !new File(path).isFile()) {
                throw new STException("license or model file missing: " + path);
            }
        }
        this.listener = listener;
    }

    public void setOrientation(int orientation) {
    }

    public void setTargetRect(Rect rect) {
    }

    public void setDetectMotionTypes(int[] motions) {
        this.motions = motions;
    }

    public void setMotionTimeoutDuration(int timeout) {
        this.timeout = timeout;
    }

    public void start() {
        results.clear();
        index = 0;
        report(0);
    }

    /** Takes an NV21 frame (format 3). */
    public void input(byte[] data, int format, int width, int height) {
        if (listener == null || index < 0 || index >= motions.length) {
            return;
        }
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        int[] pixels = new int[width * height]; // the frame's luminance (its first plane) as a grey image
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = 0xff000000 | (data[i] & 0xff) * 0x010101;
        }
        Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        InteractiveResult result = new InteractiveResult();
        result.resultJPEGImage = jpeg.toByteArray();
        try {
            result.resultJPEGImageSign = new BigInteger(1, MessageDigest.getInstance("SHA-256").digest(result.resultJPEGImage)).toString(16);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        results.add(result);
        report(++index);
    }

    private void report(final int i) {
        main.removeCallbacks(timeoutTask);
        if (i < motions.length) {
            main.postDelayed(timeoutTask, timeout);
        }
        final OnInteractiveLivenessListener l = listener;
        final InteractiveResult[] done = results.toArray(new InteractiveResult[0]);
        main.post(new Runnable() {
            @Override
            public void run() {
                if (STInteractiveLivenessDetector.logs != null) {
                    STInteractiveLivenessDetector.logs.onLogs(3, "step " + i);
                }
                if (i < motions.length) {
                    l.onMotionSet(i, motions[i]);
                } else {
                    l.onSuccess(done);
                }
            }
        });
    }

    public void destroy() {
        main.removeCallbacksAndMessages(null);
        listener = null;
        index = -1;
    }
}
