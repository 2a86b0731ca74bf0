/*
 * Builds a loading dialog in code that cannot be cancelled: a centred vertical layout with an
 * image over a tip text, on a transparent window. Its look comes from static defaults set through
 * the setDefalut* methods and setLoadingInitListener. The constructor reads the background, image,
 * colour and animator factory, so later changes reach only dialogs built afterwards; the default
 * tip is read again on each setLoadingText(null). show starts the animator and dismiss cancels it.
 */
package com.brinevik.mobile.ytui.widget.shapeloading;

import android.animation.Animator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Loading dialog: an animated image over a tip text; its look comes from the static defaults.
 */
public class YTLoadingDialog extends Dialog {

    public interface ILoadingInitAnimator {
        Animator createAnimator(ImageView imgLoading);
    }

    /**
     * A value of 0 means unset, and the matching view is then left as it is.
     */
    private static int defaultBg;
    private static int defaultImgRes;
    private static int defaultTipInfo;
    private static int defaultTipInfoColor;
    private static ILoadingInitAnimator loadingInitListener;

    private final TextView tipText;
    private final Animator animator;

    public YTLoadingDialog(Context context) {
        super(context);
        setCancelable(false);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        // This is 16 dp in pixels: at density 2 the layout gets 32 px of padding on each side.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(pad, pad, pad, pad);
        if (defaultBg != 0) layout.setBackgroundResource(defaultBg);
        ImageView img = new ImageView(context);
        if (defaultImgRes != 0) img.setImageResource(defaultImgRes);
        tipText = new TextView(context);
        if (defaultTipInfoColor != 0) tipText.setTextColor(context.getResources().getColor(defaultTipInfoColor));
        layout.addView(img);
        layout.addView(tipText);
        setContentView(layout);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The factory builds one animator per dialog from its image view; with no listener the
        // image stays still.
        animator = loadingInitListener == null ? null : loadingInitListener.createAnimator(img);
        setLoadingText(null);
    }

    public static void setDefalutBg(int res) {
        defaultBg = res;
    }

    public static void setDefalutLoadingImgRes(int res) {
        defaultImgRes = res;
    }

    public static void setDefalutTipInfo(int stringRes) {
        defaultTipInfo = stringRes;
    }

    public static void setDefalutTipInfoColor(int colorRes) {
        defaultTipInfoColor = colorRes;
    }

    public static void setLoadingInitListener(ILoadingInitAnimator listener) {
        loadingInitListener = listener;
    }

    /**
     * Null shows the default tip.
     */
    public void setLoadingText(String text) {
        // A null text with no default tip set leaves the current text unchanged.
        if (text != null) {
            tipText.setText(text);
        } else if (defaultTipInfo != 0) {
            tipText.setText(defaultTipInfo);
        }
    }

    @Override
    public void show() {
        super.show();
        if (animator != null) animator.start();
    }

    @Override
    public void dismiss() {
        // The animator is stopped along with the dialog, so it does not run on while the dialog is
        // hidden.
        if (animator != null) animator.cancel();
        super.dismiss();
    }
}
