/*
 * Draws a stroked rim circle and a 90-degree bar arc that turns at spinSpeed. Each onDraw moves
 * the bar by the time since the last frame. While the view is VISIBLE it then invalidates itself,
 * which keeps a redraw loop running. Becoming visible resets lastTime, so time spent hidden
 * doesn't make the bar jump.
 */
package com.brinozo.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.brinozo.android.R;

/**
 * A spinning arc over a rim circle, drawn while the view is shown. Sizes, colours and speed come
 * from the matProg_ attributes.
 */
public class ProgressWheel extends View {

    private int circleRadius;
    private int barWidth;
    private int rimWidth;
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    /** Degrees per second. */
    private float spinSpeed;
    private long lastTime;
    private float progress;

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ProgressWheel);
        circleRadius = a.getDimensionPixelSize(R.styleable.ProgressWheel_matProg_circleRadius, (int) (28 * density));
        barWidth = a.getDimensionPixelSize(R.styleable.ProgressWheel_matProg_barWidth, (int) (4 * density));
        rimWidth = a.getDimensionPixelSize(R.styleable.ProgressWheel_matProg_rimWidth, (int) (4 * density));
        // The attribute is in turns per second; the default 0.75 gives 270 degrees per second.
        spinSpeed = a.getFloat(R.styleable.ProgressWheel_matProg_spinSpeed, 0.75f) * 360f;
        barPaint.setColor(a.getColor(R.styleable.ProgressWheel_matProg_barColor, 0xAA000000));
        // The default rim colour has zero alpha, so no rim is seen unless the attribute sets one.
        rimPaint.setColor(a.getColor(R.styleable.ProgressWheel_matProg_rimColor, 0x00FFFFFF));
        a.recycle();
        barPaint.setStyle(Paint.Style.STROKE);
        barPaint.setStrokeWidth(barWidth);
        rimPaint.setStyle(Paint.Style.STROKE);
        rimPaint.setStrokeWidth(rimWidth);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The diameter plus one bar width makes room for the stroke, half of which lies outside
        // the radius. At density 2 the defaults give 56 * 2 + 8 = 120 px, before padding.
        int size = circleRadius * 2 + barWidth;
        setMeasuredDimension(resolveSize(size + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(size + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        // The radius is limited so the bar's stroke stays inside the smaller half-side: in a 100
        // by 80 px view with an 8 px bar, min(cx, cy) is 40 and r is at most 36.
        float r = Math.min(circleRadius, Math.min(cx, cy) - barWidth / 2f);
        bounds.set(cx - r, cy - r, cx + r, cy + r);
        // A start of 360 with a sweep of 360 draws the full circle.
        canvas.drawArc(bounds, 360, 360, false, rimPaint);
        long now = SystemClock.uptimeMillis();
        // lastTime 0 marks the first frame after showing, which only records the time. At 270
        // degrees per second, 16 ms between frames adds 4.32 degrees, and the modulo keeps the
        // angle below 360.
        if (lastTime != 0) {
            progress = (progress + spinSpeed * (now - lastTime) / 1000f) % 360f;
        }
        lastTime = now;
        // Subtracting 90 puts angle 0 at the top, since drawArc measures from the three o'clock
        // position.
        canvas.drawArc(bounds, progress - 90, 90, false, barPaint);
        // Leaving invalidate out stops the loop once the view is not VISIBLE; onVisibilityChanged
        // starts it again.
        if (getVisibility() == VISIBLE) {
            invalidate();
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // changedView may be this view or an ancestor; either one becoming visible restarts the
        // loop.
        if (visibility == VISIBLE) {
            lastTime = 0;
            invalidate();
        }
    }
}
