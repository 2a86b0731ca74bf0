package com.brinevik.mobile.biz.h5.listener;

/**
 * Host of the loading dialog; the containers hide it under either name.
 */
public interface ProgressDialogListener {

    void showProgressDialog(String msg);

    default void hideProgressDialog() {
    }

    default void dismissProgressDialog() {
    }
}
