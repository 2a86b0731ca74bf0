/*
 * Builds a centered dialog from a fixed layout. The Builder gathers text, colors, sizes, gravity
 * and listeners through chained setters. create inflates the layout, finds the title, the message,
 * the two buttons and the divider between them, and either applies each setting or hides the
 * matching view. A missing message stretches the title to fill the space, and a missing button
 * label hides that button and the divider. With both labels missing, a single positive button
 * labeled 确定 is shown. Each create call builds a new dialog and points the Builder's view fields
 * at it.
 */
package com.brinevik.mobile.biz.h5.plugin.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinevik.mobile.biz.h5.R;
import com.brinevik.mobile.biz.h5.plugin.util.StringUtil;

/**
 * 自定义弹窗
 */
public class MyAlertDialog extends Dialog {
    public MyAlertDialog(Context context) {
        super(context);
    }

    public MyAlertDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {
        private Context context;
        private String backgroundColor;
        private String title;
        private String message;
        private String positiveText;
        private String negativeText;
        private int positiveDuration = 0;
        private int negativeDuration = 0;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;
        private DialogInterface.OnKeyListener keyListener;
        private boolean titleBold = true;
        // 未设置消息对齐方式时的标记值
        private int messageGravity = -9876;
        /**
         * Zero means keep the layout's size; other values go to TextView.setTextSize, which reads
         * them as scaled pixels.
         */
        private float positiveTextSize = 0;
        private float negativeTextSize = 0;
        /**
         * Parsed in create with Color.parseColor, which accepts forms such as #RRGGBB, #AARRGGBB
         * or a color name.
         */
        private String positiveColor = "";
        private String negativeColor = "";

        /**
         * Filled in by create and overwritten on each call, so they refer to the most recently
         * built dialog.
         */
        private TextView titleView;
        private TextView messageView;
        private TextView positiveButton;
        private TextView negativeButton;
        private ImageView mImageView;

        public Builder(Context context) {
            this.context = context;
        }

        public MyAlertDialog create() {
            // Each call makes a fresh dialog on the Builder's context; the layout must contain
            // every view id looked up below.
            final MyAlertDialog dialog = new MyAlertDialog(context);
            dialog.setContentView(R.layout.zjrcu_new_myalertdialog);
            Window window = dialog.getWindow();
            android.view.WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.CENTER;

            titleView = (TextView) dialog.findViewById(R.id.title);
            messageView = (TextView) dialog.findViewById(R.id.messge);
            // Lets a message longer than the view scroll inside it.
            messageView.setMovementMethod(new ScrollingMovementMethod());
            // Only a value passed to setMessageGravity differs from the sentinel; otherwise the
            // layout's gravity stays.
            if (this.messageGravity != -9876) {
                messageView.setGravity(this.messageGravity);
            }
            positiveButton = (TextView) dialog.findViewById(R.id.positiveBtn);
            negativeButton = (TextView) dialog.findViewById(R.id.nagetiveBtn);
            mImageView = dialog.findViewById(R.id.imageshuxian);
            // An empty string, the default until setButtonColor is called, keeps the layout colors.
            // Color.parseColor throws IllegalArgumentException on an unknown color.
            if (!positiveColor.equals("")) {
                positiveButton.setTextColor(Color.parseColor(positiveColor));
            }
            if (!negativeColor.equals("")) {
                negativeButton.setTextColor(Color.parseColor(negativeColor));
            }
            if (positiveTextSize != 0) {
                positiveButton.setTextSize(positiveTextSize);
            }
            if (negativeTextSize != 0) {
                negativeButton.setTextSize(negativeTextSize);
            }
            if (StringUtil.isNotEmpty(title)) {
                titleView.setVisibility(View.VISIBLE);
                titleView.setText(title);
                // This only turns fake bold off; with titleBold true the paint is left as the
                // layout made it.
                if (titleBold == false) {
                    TextPaint tp = titleView.getPaint();
                    tp.setFakeBoldText(false);
                }
            } else {
                titleView.setVisibility(View.GONE);
            }
            if (StringUtil.isNotEmpty(message)) {
                messageView.setVisibility(View.VISIBLE);
                messageView.setText(message);
                // The message is display-only: it is unfocused and neither clickable nor
                // long-clickable.
                messageView.clearFocus();
                messageView.setClickable(false);
                messageView.setLongClickable(false);
            } else {
                messageView.setVisibility(View.GONE);
                // With the message gone, a height of 0 and a weight of 1 make the title take the
                // remaining space of its parent, which must be a LinearLayout for this cast.
                if (titleView.getVisibility() == View.VISIBLE) {
                    LinearLayout.LayoutParams lp2 = (LinearLayout.LayoutParams) titleView.getLayoutParams();
                    lp2.width = LinearLayout.LayoutParams.MATCH_PARENT;
                    lp2.height = 0;
                    lp2.weight = 1;
                    titleView.setLayoutParams(lp2);
                }
            }
            // A button label counts as missing when it is null or empty, checked here directly
            // rather than through StringUtil.
            if (positiveText != null && !"".equals(positiveText)) {
                positiveButton.setText(positiveText);
            } else {
                // The divider separates the two buttons, so losing either one hides it.
                mImageView.setVisibility(View.GONE);
                positiveButton.setVisibility(View.GONE);
            }
            if (negativeText != null && !"".equals(negativeText)) {
                negativeButton.setText(negativeText);
            } else {
                mImageView.setVisibility(View.GONE);
                negativeButton.setVisibility(View.GONE);
            }
            boolean noPositiveText = this.positiveText == null || "".equals(this.positiveText);
            boolean noNegativeText = this.negativeText == null || "".equals(this.negativeText);

            //如果都为空的情况下则只显示确定按钮
            if (noPositiveText && noNegativeText) {
                mImageView.setVisibility(View.GONE);
                // The fallback only sets the label; the listener branch below still runs, so
                // without positiveListener this lone button dismisses the dialog.
                positiveButton.setText("确定");
                positiveButton.setVisibility(View.VISIBLE);
            }
            if (positiveListener != null) {
                // The click only forwards to the listener. Closing the dialog is left to the
                // listener, and without one the button closes the dialog.
                positiveButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                    }
                });
            } else {
                positiveButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            }

            // Without negativeListener no click handler is set here, so tapping the negative
            // button neither calls back nor dismisses.
            if (negativeListener != null) {
                negativeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                    }
                });
            }
            // Installs the key listener from setPositiveKeyListener; when none was given, null is
            // passed.
            dialog.setOnKeyListener(keyListener);
            return dialog;
        }

        /**
         * Applies one color string to both buttons.
         */
        public Builder setButtonColor(String color) {
            this.positiveColor = color;
            this.negativeColor = color;
            return this;
        }

        public Builder setMessageGravity(int gravity) {
            this.messageGravity = gravity;
            return this;
        }

        @Deprecated
        public Builder setPositiveDuration(int duration) {
            this.positiveDuration = duration;
            return this;
        }

        @Deprecated
        public Builder setNegativeDuration(int duration) {
            this.negativeDuration = duration;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;

            return this;
        }

        public Builder setNegativeButton(String negativeText, DialogInterface.OnClickListener negativeListener) {
            this.negativeText = negativeText;
            this.negativeListener = negativeListener;
            return this;
        }

        /**
         * Sets the positive label and a dialog key listener but no click listener, so the positive
         * button dismisses unless setPositiveButton is also called; whichever of the two runs last
         * decides the label.
         */
        public Builder setPositiveKeyListener(String positiveText, DialogInterface.OnKeyListener keyListener) {
            this.positiveText = positiveText;
            this.keyListener = keyListener;
            return this;
        }

        public Builder setPositiveButton(String positiveText, DialogInterface.OnClickListener positiveListener) {
            this.positiveText = positiveText;
            this.positiveListener = positiveListener;
            return this;
        }

        /**
         * Sets the size of both buttons at once; passing 0 keeps the layout size.
         */
        public Builder setButtonTextSize(float size) {
            this.positiveTextSize = size;
            this.negativeTextSize = size;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setTitleBold(boolean bold) {
            this.titleBold = bold;
            return this;
        }
    }
}
