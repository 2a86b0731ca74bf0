/*
 * Whitens the whole view except a round hole inside the square from getMaskBounds, then strokes a
 * ring on the hole's edge. The bounds are recomputed from the current size on every draw, so the
 * hole follows size changes without extra state.
 */
package com.brinevik.mbank.sdk.sensetime.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * Covers the preview outside a ringed round mask where the face is to be held.
 */
public class FaceOverlayView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public FaceOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        ring.setStyle(Paint.Style.STROKE);
        ring.setStrokeWidth(6);
        ring.setColor(Color.parseColor("#F5A623"));
    }

    /** A centred square, 7/10 of the width, with its centre at 2/5 of the height. */
    public Rect getMaskBounds() {
        // Example: a 1000 by 2000 view gives side 700, left 150 and top 800 - 350 = 450, so the
        // mask is (150, 450, 850, 1150).
        int side = getWidth() * 7 / 10;
        int left = (getWidth() - side) / 2;
        int top = getHeight() * 2 / 5 - side / 2;
        return new Rect(left, top, left + side, top + side);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Rect mask = getMaskBounds();
        path.reset();
        // The inverse fill paints everything outside the circle, which leaves the hole transparent
        // over the preview.
        path.setFillType(Path.FillType.INVERSE_EVEN_ODD);
        path.addCircle(mask.exactCenterX(), mask.exactCenterY(), mask.width() / 2f, Path.Direction.CW);
        canvas.drawPath(path, paint);
        // The ring is drawn after the fill so it sits on top of the hole's edge.
        canvas.drawCircle(mask.exactCenterX(), mask.exactCenterY(), mask.width() / 2f, ring);
    }
}
