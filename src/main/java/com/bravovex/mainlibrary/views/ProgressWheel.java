/*
 * Draws a 270° arc that animates itself. Each onDraw paints the arc at the current angle, moves
 * the angle on by the real time since the previous frame, and posts the next frame while the view
 * is shown. Measuring asks for a square of defaultSize, and drawing fits the largest square inside
 * the padding.
 */
package com.bravovex.mainlibrary.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * A spinner: an arc that turns one round a second while the wheel is shown. It takes only the
 * standard view attributes; its colour is the theme's colorAccent.
 */
public class ProgressWheel extends View {

    /**
     * 0.36° per millisecond, so a 16 ms frame turns the arc by 5.76° and 1000 ms by exactly 360°.
     */
    private static final float DEGREES_PER_MS = 360f / 1000f;
    private static final float SWEEP = 270f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private final float defaultSize;
    private float angle;
    private long lastFrame;

    public ProgressWheel(Context context) {
        this(context, null);
    }

    public ProgressWheel(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressWheel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        // 40 dp in pixels, for example 80 px at density 2; onMeasure truncates it to an int.
        defaultSize = 40 * density;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(3 * density);
        paint.setColor(accentColor(context));
    }

    /**
     * References are followed, and the result is taken only if its type is a colour int; any other
     * type, or a missing attribute, gives the fixed fallback colour.
     */
    static int accentColor(Context context) {
        TypedValue value = new TypedValue();
        if (context.getTheme().resolveAttribute(android.R.attr.colorAccent, value, true)
                && value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
            return value.data;
        }
        return 0xFF1565C0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) defaultSize;
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is centred on the arc's path, so the oval is inset by half the stroke width
        // to keep the line inside the content area.
        float inset = paint.getStrokeWidth() / 2;
        // Example: a 100×60 view with no padding and a 6 px stroke gives inset 3, side 60 − 6 =
        // 54, left (100 − 54) / 2 = 23 and top (60 − 54) / 2 = 3.
        float side = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom()) - 2 * inset;
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - side) / 2;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - side) / 2;
        bounds.set(left, top, left + side, top + side);
        canvas.drawArc(bounds, angle, SWEEP, false, paint);

        // Turn by the time since the last frame, and ask for the next frame while shown.
        long now = SystemClock.uptimeMillis();
        // There is no turn on the first frame after lastFrame is 0, so a restart does not jump by
        // the whole uptime. The modulo keeps angle between 0 and 360.
        if (lastFrame != 0) angle = (angle + (now - lastFrame) * DEGREES_PER_MS) % 360f;
        lastFrame = now;
        if (isShown()) {
            ViewCompat.postInvalidateOnAnimation(this);
        } else {
            // Clearing lastFrame while hidden means the time spent hidden is not added when
            // drawing resumes.
            lastFrame = 0;
        }
    }
}
