/*
 * Draws an icon centred in the view and, between start and stop, a ring that grows from the icon's
 * edge to the view's edge while fading. Each draw advances the ring and, while running, schedules
 * the next redraw after rippleSpeed ms, so the animation is self-driven by onDraw.
 */
package com.brinevik.mbank.sdk.sensetime.base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * A step icon; while started, a ring spreads from it and fades, redrawn every rippleSpeed ms.
 */
public class WaterRippleView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Drawable icon;
    private float imageRatio = 1f;
    private int rippleSpeed = 16;
    /**
     * Progress of the current ring, from 0 at the icon edge towards 1 at the view edge.
     */
    private float ripple;
    private boolean running;

    public WaterRippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor("#F5A623"));
        // the icon before any phase is set: android:src
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.src});
        icon = a.getDrawable(0);
        a.recycle();
    }

    public static int dip2px(Context context, float dp) {
        // Rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5 + 0.5, truncated to 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setCenterIconResource(int resId) {
        icon = getResources().getDrawable(resId);
        invalidate();
    }

    public void setCenterImageRatio(float ratio) {
        imageRatio = ratio;
    }

    public void setRippleSpeed(int speed) {
        rippleSpeed = speed;
    }

    public void setRippleStrokeWidth(int width) {
        paint.setStrokeWidth(width);
    }

    public void start() {
        running = true;
        invalidate();
    }

    public void stop() {
        running = false;
        // Resetting progress makes the next start begin at the icon edge; the redraw loop ends
        // because onDraw no longer reschedules.
        ripple = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f, max = Math.min(cx, cy);
        // Example: a 200 by 300 view gives max 100; with ratio 0.5 the icon radius is 50.
        float inner = max * imageRatio;
        if (running) {
            paint.setAlpha((int) (255 * (1 - ripple)));
            // Continuing the example, progress 0.5 gives radius 75 at alpha 127.
            canvas.drawCircle(cx, cy, inner + (max - inner) * ripple, paint);
            // Each redraw adds 0.05, so one ring takes about twenty redraws before wrapping to 0.
            ripple = ripple >= 1 ? 0 : ripple + 0.05f;
            postInvalidateDelayed(rippleSpeed);
        }
        if (icon != null) {
            icon.setBounds((int) (cx - inner), (int) (cy - inner), (int) (cx + inner), (int) (cy + inner));
            icon.draw(canvas);
        }
    }
}
