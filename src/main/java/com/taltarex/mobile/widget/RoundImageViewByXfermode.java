/*
 * Crops the image to a circle on every draw. The drawable is painted into an offscreen bitmap, a
 * filled circle is drawn into a second bitmap, and that mask is laid over the first with DST_IN so
 * only pixels under the circle stay. The result is copied onto the screen canvas, and both bitmaps
 * are recycled before onDraw returns.
 */
package com.taltarex.mobile.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that shows its image cropped to a circle: the image is kept only where a circle mask
 * is drawn over it (DST_IN transfer mode).
 */
public class RoundImageViewByXfermode extends ImageView {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RoundImageViewByXfermode(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        int width = getWidth(), height = getHeight();
        // Bitmap.createBitmap throws for a zero width or height, so an unsized or empty view falls
        // back to plain ImageView drawing.
        if (drawable == null || width == 0 || height == 0) {
            super.onDraw(canvas);
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas offscreen = new Canvas(bitmap);
        // The drawable is stretched to the whole view; the view's scale type is not applied on
        // this path.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(offscreen);
        Bitmap mask = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // The circle is centred, with a radius of half the shorter side. A 200x120 view gets
        // radius 60 at (100, 60), so a non-square view shows a circle, not an oval.
        new Canvas(mask).drawCircle(width / 2f, height / 2f, Math.min(width, height) / 2f, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        offscreen.drawBitmap(mask, 0, 0, paint);
        // The mode is cleared because the same Paint draws the next frame's mask circle, which
        // must be drawn normally.
        paint.setXfermode(null);
        canvas.drawBitmap(bitmap, 0, 0, null);
        bitmap.recycle();
        mask.recycle();
    }
}
