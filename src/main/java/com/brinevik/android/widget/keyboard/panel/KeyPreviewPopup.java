/*
 * Shows an enlarged copy of a pressed key's label in a floating window over the key. show draws a
 * bitmap holding only the label, sized from the key width and the aspect of the key_qwerty_enlarge
 * drawable, and adds one shared ImageView through the WindowManager. dismiss removes the view, and
 * dismissDelayed does the same after a delay through a Handler. show clears any earlier preview
 * first, so each show only needs a later dismiss or dismissDelayed.
 */
package com.brinevik.android.widget.keyboard.panel;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.os.Handler;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.brinevik.android.widget.keyboard.R;
import com.brinevik.android.widget.keyboard.util.DisplayUtils;

public class KeyPreviewPopup {

    protected WindowManager windowManager;
    protected WindowManager.LayoutParams layoutParams;
    protected Context context;
    protected ImageView imageView;
    Paint textPaint = new Paint();
    /**
     * Decoded only so show can read its width and height; what appears on screen behind the label
     * is the view's background resource.
     */
    Bitmap background = null;
    private final Handler handler = new Handler();

    public KeyPreviewPopup(Context context) {
        this.context = context;
        this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        imageView = new ImageView(context);
        imageView.setBackgroundResource(R.drawable.key_qwerty_enlarge);
        background = BitmapFactory.decodeResource(context.getResources(), R.drawable.key_qwerty_enlarge);

        layoutParams = new WindowManager.LayoutParams();
        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        // The window takes neither focus nor touches, so the keyboard below keeps receiving the
        // finger's events. With TOP|LEFT gravity, x and y are offsets from the top-left corner.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        layoutParams.format = PixelFormat.TRANSLUCENT;
    }

    private void drawLabel(String label, Canvas canvas, RectF rectF) {
        textPaint.setTypeface(null);
        textPaint.setAntiAlias(true);
        textPaint.setShader(null);
        textPaint.setFakeBoldText(true);
        textPaint.setTextSize(context.getResources().getDimension(R.dimen.keyboard_enlarge_text_size));
        textPaint.setColor(context.getResources().getColor(R.color.keyboard_enlarge_text_color));
        textPaint.setUnderlineText(false);

        // Centres the text horizontally. Vertically the baseline puts the middle of the text at
        // 30% of the height, for example 31.5 in a rect 105 tall.
        final float x = ((rectF.left + rectF.right) / 2.0f) - (textPaint.measureText(label) / 2.0f);
        final float y = (float) ((rectF.top * 0.7) + rectF.bottom * 0.3
                + (textPaint.getFontMetrics().descent - textPaint.getFontMetrics().ascent) / 2.0f
                - textPaint.getFontMetrics().descent);
        canvas.drawText(label, x, y, textPaint);
    }

    void dismiss() {
        if (imageView.getParent() != null) {
            // removeViewImmediate detaches at once, so the addView that follows in show never
            // finds the view still attached.
            windowManager.removeViewImmediate(imageView);
        }
    }

    void show(Button button) {
        if (button == null) {
            return;
        }
        // A preview still shown, as while a delayed dismiss is pending, is replaced, so the same
        // view is never added twice and the pending dismiss can't hide the new one.
        handler.removeCallbacksAndMessages(null);
        dismiss();

        // The preview is twice the key width minus 10, and its height keeps the background's
        // aspect plus 10. A 100 px key over a 200x100 bitmap gives 190 by 105, shifted left by 45
        // so the preview stays centred over the key.
        final int newWidth = button.getWidth() * 2 - 10;
        final int newHeight = background.getHeight() * newWidth / background.getWidth() + 10;
        final int offset = (newWidth - button.getWidth()) / 2;

        final int[] xy = new int[2];
        button.getLocationOnScreen(xy);
        layoutParams.x = xy[0] - offset;
        // Subtracting newHeight and adding the key height aligns the preview's bottom edge with
        // the key's bottom; the status bar height is subtracted from the screen position.
        layoutParams.y = xy[1] - DisplayUtils.getStatusBarHeight(context) - newHeight + button.getHeight();
        layoutParams.width = newWidth;
        layoutParams.height = newHeight;

        RectF rectF = new RectF(0, 0, layoutParams.width, layoutParams.height);
        // A new transparent bitmap is made for each call, and only the label is drawn into it,
        // over the background.
        Bitmap bitmap = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bitmap);

        drawLabel(button.getText().toString(), c, rectF);

        imageView.setImageBitmap(bitmap);
        windowManager.addView(imageView, layoutParams);
    }

    void dismissDelayed() {
        // Runs on the creating thread's looper and hides the preview 150 ms later.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, 150);
    }

}
