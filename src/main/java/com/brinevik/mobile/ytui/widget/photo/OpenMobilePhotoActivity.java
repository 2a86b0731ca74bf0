/*
 * Gets one image for a page, posts it through EventBus as base64 JPEG in an ImageDataEvent, then
 * closes. startOpenMobilePhotoActivity packs the mode as an int and the size and rate as strings.
 * onCreate picks gallery, camera or a chooser by mode, asking for camera permission first unless
 * the mode is 1. onActivityResult decodes the returned image, and encode scales and compresses it.
 * The screen finishes after every result and when permission is refused.
 */
package com.brinevik.mobile.ytui.widget.photo;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;

import com.brinevik.mobile.biz.h5.plugin.util.PermissionHelper;
import com.brinevik.mobile.component.logging.Logs;
import com.brinevik.mobile.ytui.widget.photo.event.ImageDataEvent;

import org.greenrobot.eventbus.EventBus;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * A screen without views that gets an image for a page: from the gallery (mode 1), the camera
 * (mode 2) or a chooser of both (mode 3). The image, fitted into WIDTH x HEIGHT and compressed at
 * COMP_RATE (0-1 or a percent), is posted as an ImageDataEvent; then the screen closes.
 */
public class OpenMobilePhotoActivity extends Activity {

    private static final int REQUEST_IMAGE = 2001;

    /**
     * Width, height and compRate go in as strings because number() reads them with getStringExtra;
     * an int or float extra under those keys would come back as null and fall back to the
     * defaults.
     */
    public static void startOpenMobilePhotoActivity(Activity activity, int mode, String compRate, String width, String height) {
        activity.startActivity(new Intent(activity, OpenMobilePhotoActivity.class).putExtra("mode", mode)
                .putExtra("compRate", compRate).putExtra("width", width).putExtra("height", height));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the request launched earlier is still pending, so it is not started again;
        // its answer still arrives in onActivityResult.
        if (savedInstanceState != null) {
            return;
        }
        // A missing mode counts as 3. Only mode 1 skips the camera permission; after a grant, 2
        // uses the capture intent alone, and any other value uses the gallery chooser with capture
        // as an extra entry.
        final int mode = getIntent().getIntExtra("mode", 3);
        final Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        if (mode == 1) {
            startActivityForResult(pick, REQUEST_IMAGE);
            return;
        }
        PermissionHelper.requestPermissions(this, new Runnable() {
            @Override
            public void run() {
                Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(mode == 2 ? capture : Intent.createChooser(pick, null)
                        .putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{capture}), REQUEST_IMAGE);
            }
        }, new Runnable() {
            @Override
            public void run() {
                // Refused permission closes the screen and posts no event.
                finish();
            }
        }, Manifest.permission.CAMERA);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionHelper.handlePermissionResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results go straight to finish, so listeners get no event.
        if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK && data != null) {
            try {
                Bitmap bitmap;
                // A picked file comes back as a content Uri; the camera, given no output Uri,
                // returns only a small bitmap in the "data" extra.
                if (data.getData() != null) {
                    InputStream in = getContentResolver().openInputStream(data.getData());
                    bitmap = BitmapFactory.decodeStream(in);
                    in.close();
                } else {
                    bitmap = (Bitmap) data.getParcelableExtra("data");
                }
                if (bitmap != null) {
                    EventBus.getDefault().post(new ImageDataEvent(encode(bitmap)));
                }
            } catch (Exception e) {
                Logs.e("OpenMobilePhoto", e.getMessage(), e);
            }
        }
        finish();
    }

    private String encode(Bitmap bitmap) {
        float w = number("width", 0), h = number("height", 0);
        // Fits the image inside width x height without enlarging, and only when both are positive:
        // 4000x3000 into 800x800 gives min(0.2, 0.267) = 0.2, so 800x600; a 600x400 image keeps
        // scale 1.
        float scale = w > 0 && h > 0 ? Math.min(1, Math.min(w / bitmap.getWidth(), h / bitmap.getHeight())) : 1;
        if (scale < 1) {
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        }
        float rate = number("compRate", 1);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Rates up to 1 are fractions, larger ones are percents capped at 100: 0.8 gives 80, 60
        // gives 60, 150 gives 100; the default 1 gives full quality.
        bitmap.compress(Bitmap.CompressFormat.JPEG, Math.round(rate <= 1 ? rate * 100 : Math.min(rate, 100)), out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    private float number(String extra, float fallback) {
        try {
            // A missing extra makes parseFloat throw on null, and non-numeric text throws too;
            // both return the fallback.
            return Float.parseFloat(getIntent().getStringExtra(extra));
        } catch (Exception e) {
            return fallback;
        }
    }
}
