/*
 * Draws an enlarged image of a pressed key's label and shows it through WindowManager as a
 * sub-panel window just above the key. The constructor loads the key background drawable and the
 * text paint once. show() renders background and label into a fresh bitmap, positions the
 * ImageView from the button's screen location and adds it; dismiss() or dismissDelayed() removes
 * it. Each show must be followed by a dismiss before the next show, because the same ImageView is
 * added and removed every time.
 */
package com.brinevik.android.widget.keyboard.panel;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.brinevik.android.widget.keyboard.R;

/**
 * 按键显示
 * Show current keypress on a floating window.
 */
public class KeyPreviewPopup {

	private Context context;

	// Preview popup window.
	private WindowManager windowManager;
	private ImageView imageView;
	private Drawable background;
	private Paint textPaint;
	private WindowManager.LayoutParams layoutParams;

	public KeyPreviewPopup(Context context) {
		this.context = context;

		this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		this.imageView = new ImageView(context);
		this.imageView.setImageResource(R.drawable.key_qwerty_enlarge);
		// Kept apart because show later replaces the ImageView's image with a bitmap. background
		// still points at the original drawable, so each preview is drawn on the plain background,
		// not on the last preview.
		this.background = this.imageView.getDrawable();

		this.textPaint = new Paint();
		this.textPaint.setTextSize(40);
		this.textPaint.setTypeface(null);
		this.textPaint.setColor(0xff008cd2);
		this.textPaint.setAntiAlias(true);
		this.textPaint.setTextAlign(Paint.Align.CENTER);
	}

	public void dismiss() {
		windowManager.removeView(imageView);
	}

	/**
	 * Posts to the main looper, so the removal runs on the UI thread 200 ms later.
	 */
	public void dismissDelayed() {
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				KeyPreviewPopup.this.dismiss();
			}
		}, 200);
	}

	public void show(Button button) {
		// The size and position set here are replaced below, once the bitmap size and the key's
		// position are known.
		layoutParams = new WindowManager.LayoutParams();
		layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
		layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		layoutParams.x = 100;
		layoutParams.y = 100;
		layoutParams.format = PixelFormat.TRANSLUCENT;
		layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_SUB_PANEL;

		layoutParams.setTitle("PreviewTest");

		int location[] = new int[2];
		button.getLocationOnScreen(location);

		Bitmap bitmap = Bitmap.createBitmap(background.getIntrinsicWidth(), background.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas();
		canvas.setBitmap(bitmap);
		background.setBounds(0, 0, background.getIntrinsicWidth(), background.getIntrinsicHeight());
		background.draw(canvas);
		// With CENTER alignment the x value is the text's middle, so the label is centred
		// horizontally. The y value is the baseline at 55% of the height. The width is halved with
		// integer division before the float cast.
		canvas.drawText(button.getText().toString(), (float) (background.getIntrinsicWidth() / 2),
				(float) (background.getIntrinsicHeight() * 0.55), textPaint);
		imageView.setImageBitmap(bitmap);

		layoutParams.width = bitmap.getWidth();
		layoutParams.height = bitmap.getHeight();
		// Example: a 120 px wide bitmap over a key at screen position (300, 900) gives x = 60 +
		// 300 - 10 = 350 and y = 900 - 140 = 760, measured from the top-left because of the
		// TOP|LEFT gravity.
		layoutParams.x = layoutParams.width / 2 + location[0] - 10;
		layoutParams.y = location[1] - 140;

		// Show on the screen.
		windowManager.addView(imageView, layoutParams);
	}
}
