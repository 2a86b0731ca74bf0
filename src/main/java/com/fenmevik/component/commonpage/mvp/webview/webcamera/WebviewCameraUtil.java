/*
 * The owner stores the page's pending callback with setmUploadMsg or setmUploadMsgForAndroid5,
 * calls showOptions, and forwards its fragment's onActivityResult here. The chosen item starts
 * either the camera, which writes into a new MediaStore entry, or an image picker. deliver then
 * hands the resulting Uri to whichever callback is set and clears both.
 */
package com.fenmevik.component.commonpage.mvp.webview.webcamera;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;

import com.tencent.smtt.sdk.ValueCallback;

/** Answers a page's file chooser with a new photo (camera) or a picked image (album); nothing chosen answers null. */
public class WebviewCameraUtil {
    /**
     * The two request codes tell the camera result from the album result; onActivityResult ignores
     * any other code.
     */
    private static final int REQUEST_CAMERA = 0x5701;
    private static final int REQUEST_ALBUM = 0x5702;
    private final Fragment mFragment;
    private ValueCallback<Uri> mUploadMsg;
    private ValueCallback<Uri[]> mUploadMsgForAndroid5;
    private boolean cameraOpera;
    /**
     * The entry the camera writes into. It is kept across the round trip because the camera's
     * result intent does not carry it when EXTRA_OUTPUT is used.
     */
    private Uri mPhotoUri;

    public WebviewCameraUtil(Fragment fragment) {
        mFragment = fragment;
    }

    public boolean isCameraOpera() {
        return cameraOpera;
    }

    public void setCameraOpera(boolean cameraOpera) {
        this.cameraOpera = cameraOpera;
    }

    public void setmUploadMsg(ValueCallback<Uri> uploadMsg) {
        mUploadMsg = uploadMsg;
    }

    public void setmUploadMsgForAndroid5(ValueCallback<Uri[]> uploadMsg) {
        mUploadMsgForAndroid5 = uploadMsg;
    }

    public void showOptions() {
        new AlertDialog.Builder(mFragment.getActivity())
                .setItems(new String[]{"拍照", "相册"}, (dialog, which) -> {
                    // Item 0 opens the camera; any other index opens the image picker.
                    if (which == 0) {
                        // An empty MediaStore row gives the camera a place to write the full-size
                        // photo.
                        mPhotoUri = mFragment.getActivity().getContentResolver()
                                .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
                        // Set when the camera is chosen; callers read it through isCameraOpera.
                        cameraOpera = true;
                        mFragment.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                                .putExtra(MediaStore.EXTRA_OUTPUT, mPhotoUri), REQUEST_CAMERA);
                    } else {
                        mFragment.startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_ALBUM);
                    }
                })
                .setOnCancelListener(dialog -> deliver(null))
                .show();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CAMERA && requestCode != REQUEST_ALBUM) return;
        Uri uri = null;
        // On cancel uri stays null. Camera OK yields mPhotoUri; album OK with null data yields
        // null.
        if (resultCode == Activity.RESULT_OK) {
            uri = requestCode == REQUEST_CAMERA ? mPhotoUri : data == null ? null : data.getData();
        }
        deliver(uri);
    }

    private void deliver(Uri uri) {
        if (mUploadMsg != null) mUploadMsg.onReceiveValue(uri);
        // The Android 5 callback gets a one-element array, or null when nothing was chosen.
        if (mUploadMsgForAndroid5 != null) mUploadMsgForAndroid5.onReceiveValue(uri == null ? null : new Uri[]{uri});
        // Clearing both makes a later deliver a no-op, since a web view callback is to be answered
        // only once.
        mUploadMsg = null;
        mUploadMsgForAndroid5 = null;
    }
}
