/*
 * Shows a centered two-button permission prompt. A Builder collects its settings, the constructor
 * copies them, and onCreate applies them. Either button only forwards the tap, with this dialog,
 * to the caller's OnClickListener, so closing the dialog is left to that callback.
 */
package com.brinevik.mbank.sdk.sensetime.interactive.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import com.brinevik.mbank.app.R;

/**
 * 权限设置弹窗
 */
public class PermissionDialog extends Dialog {
    /**
     * Defaults to false, so a tap outside the window leaves the dialog open unless the builder
     * turned this on.
     */
    protected boolean cancelOnTouchOutside = false;
    protected OnClickListener listener = null;

    /**
     * The builder's context is passed straight to the Dialog superclass, so setContext must be
     * called before build.
     */
    public PermissionDialog(Builder builder) {
        super(builder.context);
        applyBuilder(builder);
    }

    private void applyBuilder(Builder builder) {
        cancelOnTouchOutside = builder.cancelOnTouchOutside;
        listener = builder.listener;
    }

    private void initContentView() {
        // The flag copied from the builder takes effect only when onCreate runs this method.
        setCanceledOnTouchOutside(cancelOnTouchOutside);
        // Inflated with no parent because the layout becomes the dialog's whole content view
        // below.
        ViewGroup contentView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.dialog_permission_hinit, null);
        Button btn_cancel = contentView.findViewById(R.id.btn_cancel);
        // Both buttons call the listener with no null check, so setOnClickListener must be given
        // a listener before either button is tapped.
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCancel(PermissionDialog.this);
            }
        });

        Button btn_ok = contentView.findViewById(R.id.btn_ok);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onConfirm(PermissionDialog.this);
            }
        });

        setContentView(contentView);
    }

    private void initExtras() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        initContentView();
        initExtras();
    }

    /**
     * 弹窗对象构造器
     */
    public static class Builder {
        Context context = null;
        boolean cancelOnTouchOutside = false;
        OnClickListener listener = null;

        public Builder() {
        }

        /**
         * Each call makes a new dialog from the builder's current values, so one builder can
         * produce several dialogs.
         */
        public PermissionDialog build() {
            return new PermissionDialog(this);
        }

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setCancelOnTouchOutside(boolean cancelOnTouchOutside) {
            this.cancelOnTouchOutside = cancelOnTouchOutside;
            return this;
        }

        /**
         * One listener serves both buttons: btn_cancel calls onCancel and btn_ok calls onConfirm.
         */
        public Builder setOnClickListener(OnClickListener listener) {
            this.listener = listener;
            return this;
        }
    }

    /**
     * 对话框点击回调接口
     */
    public static interface OnClickListener {
        /**
         * 左按钮回调方法
         *
         * @param dialog 对话框
         */
        void onCancel(PermissionDialog dialog);

        /**
         * 右按钮回调方法
         *
         * @param dialog 对话框
         */
        void onConfirm(PermissionDialog dialog);
    }
}
