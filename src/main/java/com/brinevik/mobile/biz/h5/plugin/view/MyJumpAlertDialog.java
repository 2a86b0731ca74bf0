/*
 * Builds a centered dialog whose message can hold tappable links that report a target string
 * through a WVJBResponseCallback. The Builder collects labels, styles, listeners, a JSON array of
 * link ranges and a ^-separated target string. create inflates the layout and sets up the title
 * and buttons. For each link entry it adds a ClickableSpan and a color span to the message text,
 * and tapping link i sends the i-th target to the callback. A missing button label hides that
 * button and the divider, and with both missing one positive button labeled 确定 remains. A missing
 * message stretches the title.
 */
package com.brinevik.mobile.biz.h5.plugin.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinevik.mobile.biz.h5.R;
import com.brinevik.mobile.biz.h5.plugin.util.StringUtil;
import com.brinevik.mobile.h5core.jsbridge.WVJBResponseCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义跳转弹窗
 */
public class MyJumpAlertDialog extends Dialog {
    public MyJumpAlertDialog(Context context) {
        super(context);
    }

    public MyJumpAlertDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {
        /**
         * Receives the chosen target on each link click; it must be non-null when links are set,
         * since the spans call it directly.
         */
        private WVJBResponseCallback callback;
        private Context context;
        private String backgroundColor;
        private String title;
        private String message;
        private String positiveText;
        private String negativeText;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;
        private DialogInterface.OnKeyListener keyListener;
        private boolean titleBold = true;
        // 未设置消息对齐方式时的标记值
        private int messageGravity = -9876;
        private float positiveTextSize = 0;
        private float negativeTextSize = 0;
        private String positiveColor = "";
        private String negativeColor = "";

        private TextView titleView;
        private TextView messageView;
        private TextView positiveButton;
        private TextView negativeButton;
        private ImageView mImageView;
        //跳转目标连接，多个目标以 ^ 分隔
        private String linkTarget;
        //跳转内容集合
        private JSONArray links;
        private int flag1 = 0,flag2 = 0;

        /**
         * The callback is fixed at construction; every other setting comes from the chained
         * setters.
         */
        public Builder(Context context, WVJBResponseCallback callback) {
            this.callback = callback;
            this.context = context;
        }

        public MyJumpAlertDialog create() {
            final MyJumpAlertDialog dialog = new MyJumpAlertDialog(context);
            // Same layout as the plain alert dialog, so the same view ids are looked up below.
            dialog.setContentView(R.layout.zjrcu_new_myalertdialog);
            Window window = dialog.getWindow();
            android.view.WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.CENTER;

            titleView = (TextView) dialog.findViewById(R.id.title);
            messageView = (TextView) dialog.findViewById(R.id.messge);
            // Replaced by LinkMovementMethod below once any link entry parses; until then a long
            // message just scrolls.
            messageView.setMovementMethod(new ScrollingMovementMethod());
            if (this.messageGravity != -9876) {
                messageView.setGravity(this.messageGravity);
            }
            positiveButton = (TextView) dialog.findViewById(R.id.positiveBtn);
            negativeButton = (TextView) dialog.findViewById(R.id.nagetiveBtn);
            mImageView = dialog.findViewById(R.id.imageshuxian);
            // An empty string, the default until setButtonColor is called, keeps the layout colors.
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
                if (titleBold == false) {
                    TextPaint tp = titleView.getPaint();
                    tp.setFakeBoldText(false);
                }
            } else {
                titleView.setVisibility(View.GONE);
            }
            if (StringUtil.isNotEmpty(message)) {
                messageView.setVisibility(View.VISIBLE);
                messageView.clearFocus();
                messageView.setClickable(false);
                messageView.setLongClickable(false);
                // Without setLinks, or with null links, the message has no links.
                SpannableStringBuilder ss = new SpannableStringBuilder();
                ss.append(message);
                // Set once here so that the message shows even when links is empty.
                messageView.setText(ss);
                // Stops at once when links is null; the i-th entry describes the i-th link.
                for (int i = 0; links != null && i < links.length(); i++) {
                    try {
                        JSONObject jsonObject = links.getJSONObject(i);
                        // optInt gives 0 for a missing key. For {"StartLoc":3,"EndLoc":7} the link
                        // covers characters 3 to 6. An EndLoc beyond the message length, or a
                        // StartLoc above EndLoc, makes setSpan throw IndexOutOfBoundsException,
                        // which none of the catches here cover.
                        int startLoc = jsonObject.optInt("StartLoc");
                        int endLoc = jsonObject.optInt("EndLoc");
                        // A missing Color reads as an empty string, on which Color.parseColor throws
                        // StringIndexOutOfBoundsException, and an unknown one throws
                        // IllegalArgumentException. Either way the link keeps the message's color.
                        String color = jsonObject.optString("Color");
                        // A copy of i that the anonymous span can capture, since the changing loop
                        // variable cannot be captured.
                        int linkIndex = i;
                        // The span reads linkTarget and callback from the Builder when clicked,
                        // not when created, so a later setLinkTarget changes what existing links
                        // send.
                        ss.setSpan(new ClickableSpan() {
                            @Override
                            public void onClick(View view) {
                                // The i-th span maps to the i-th ^-separated target. For example,
                                // "a^b" sends "a" for link 0 and "b" for link 1. A link without a
                                // target sends nothing. split also drops trailing empties, so "a^"
                                // yields only one target.
                                if (linkTarget.contains("^")) {
                                    String[] split = linkTarget.split("\\^");
                                    if (linkIndex < split.length) {
                                        callback.onCallback(split[linkIndex]);
                                    }
                                } else {
                                    // Without any ^, every link sends the whole target string.
                                    callback.onCallback(linkTarget);
                                }
                            }

                            @Override
                            public void updateDrawState(final TextPaint ds) {
                                // Overridden without calling the base method, so neither the
                                // default underline nor the default link color is applied; the
                                // text keeps the message color unless the color span below sets
                                // one.
                                ds.setUnderlineText(false); //不显示下划线
                            }
                        }, startLoc, endLoc, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        // Has its own try so that a bad color drops only the color span and the
                        // link stays clickable.
                        try {
                            ss.setSpan(new ForegroundColorSpan(Color.parseColor(color)), startLoc, endLoc, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        } catch (IllegalArgumentException | StringIndexOutOfBoundsException e) {
                            e.printStackTrace();
                        }
                        // LinkMovementMethod dispatches taps to ClickableSpans. It and the
                        // refreshed text are set only after an entry parses, so with no valid
                        // entries the message stays plain and scrollable.
                        messageView.setMovementMethod(LinkMovementMethod.getInstance());
                        messageView.setText(ss);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                messageView.setVisibility(View.GONE);
                if (titleView.getVisibility() == View.VISIBLE) {
                    // With the message gone, a height of 0 and a weight of 1 stretch the title
                    // over the remaining space of its LinearLayout parent.
                    LinearLayout.LayoutParams lp2 = (LinearLayout.LayoutParams) titleView.getLayoutParams();
                    lp2.width = LinearLayout.LayoutParams.MATCH_PARENT;
                    lp2.height = 0;
                    lp2.weight = 1;
                    titleView.setLayoutParams(lp2);
                }
            }
            if (positiveText != null && !"".equals(positiveText)) {
                positiveButton.setText(positiveText);
            } else {
                // The divider sits between the two buttons, so either one missing hides it.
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
                // Only the label is forced; the click branch below still runs, so without
                // positiveListener this lone button dismisses the dialog.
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

            // No negative listener means no click handler here, so a tap on that button does
            // nothing from this code.
            if (negativeListener != null) {
                negativeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                    }
                });
            }
            // Installs the key listener from setPositiveKeyListener, or null when none was given.
            dialog.setOnKeyListener(keyListener);
            return dialog;
        }

        /**
         * One color string for both buttons, parsed by Color.parseColor in create.
         */
        public Builder setButtonColor(String color) {
            this.positiveColor = color;
            this.negativeColor = color;
            return this;
        }

        /**
         * Any value here, including 0, replaces the layout gravity; only the sentinel value leaves
         * it alone.
         */
        public Builder setMessageGravity(int gravity) {
            this.messageGravity = gravity;
            return this;
        }

        @Deprecated
        public Builder setFlag1(int sign) {
            this.flag1 = sign;
            return this;
        }

        public Builder setLinkTarget(String linkTarget) {
            this.linkTarget = linkTarget;
            return this;
        }

        /**
         * Each element is a JSON object with StartLoc and EndLoc character offsets into the
         * message and an optional Color string; an empty array leaves the message as plain text.
         */
        public Builder setLinks(JSONArray links) {
            this.links = links;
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
         * Sets the positive label and a key listener without a click listener, so the positive
         * button dismisses unless setPositiveButton is also called; the later of the two sets the
         * label.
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
         * Zero keeps the layout size; other values are scaled pixels.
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

        @Deprecated
        public MyJumpAlertDialog.Builder setFlag2(int sign) {
            this.flag2 = sign;
            return this;
        }
    }
}
