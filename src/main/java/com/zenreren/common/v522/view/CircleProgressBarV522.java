/*
 * Draws the ring and its icon from two pieces of state, progress and status; each setter stores
 * its value and calls invalidate so that onDraw repaints. By default the radius is 12 dp, the
 * strokes are 2 dp, the track is light grey and the arc is blue, and XML attributes can override
 * each of these. onMeasure asks for the ring's diameter plus the stroke width and padding.
 */
package com.zenreren.common.v522.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.zenreren.ijkvideoviewlib.R;

/**
 * Ring showing a download's progress (0-100): the grey track, the reached arc over it, and in the
 * middle a pause bar pair while loading, a play triangle while paused, or a tick when finished.
 */
public class CircleProgressBarV522 extends View {

    public enum Status {
        Loading, Pause, Finish
    }

    private final Paint defaultPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint reachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float radius;
    private int progress;
    /**
     * Starts in Pause, so a new view shows the play triangle.
     */
    private Status status = Status.Pause;

    public CircleProgressBarV522(Context context) {
        this(context, null);
    }

    public CircleProgressBarV522(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        int defaultColor = Color.parseColor("#DDDDDD");
        int reachedColor = Color.parseColor("#2196F3");
        float defaultHeight = 2 * density;
        float reachedHeight = 2 * density;
        radius = 12 * density;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleProgressBarV522);
            radius = a.getDimension(R.styleable.CircleProgressBarV522_circle_radius, radius);
            defaultColor = a.getColor(R.styleable.CircleProgressBarV522_defaultColor, defaultColor);
            defaultHeight = a.getDimension(R.styleable.CircleProgressBarV522_defaultHeight, defaultHeight);
            reachedColor = a.getColor(R.styleable.CircleProgressBarV522_reachedColor, reachedColor);
            reachedHeight = a.getDimension(R.styleable.CircleProgressBarV522_reachedHeight, reachedHeight);
            a.recycle();
        }
        defaultPaint.setStyle(Paint.Style.STROKE);
        defaultPaint.setColor(defaultColor);
        defaultPaint.setStrokeWidth(defaultHeight);
        reachedPaint.setStyle(Paint.Style.STROKE);
        reachedPaint.setColor(reachedColor);
        reachedPaint.setStrokeWidth(reachedHeight);
        // Round caps give the reached arc rounded ends; the track is a full circle and needs none.
        reachedPaint.setStrokeCap(Paint.Cap.ROUND);
        iconPaint.setColor(reachedColor);
        iconPaint.setStrokeWidth(2 * density);
        iconPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setProgress(int progress) {
        // Clamped to 0-100: 150 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    public void setStatus(Status status) {
        this.status = status;
        invalidate();
    }

    public Status getStatus() {
        return status;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With density 2, the defaults give a 24 px radius and a 4 px stroke, so the size is 2 *
        // 24 + 4 = 52 px before padding; resolveSize then applies the parent's limits.
        int size = (int) (2 * radius + Math.max(defaultPaint.getStrokeWidth(), reachedPaint.getStrokeWidth()));
        setMeasuredDimension(resolveSize(size + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(size + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The radius shrinks when the view is smaller than it asked for: in a 40 px square, cx is
        // 20, and with a 4 px stroke r becomes min(24, 16) = 16.
        float r = Math.min(radius, Math.min(cx, cy) - reachedPaint.getStrokeWidth());
        oval.set(cx - r, cy - r, cx + r, cy + r);
        canvas.drawCircle(cx, cy, r, defaultPaint);
        // The arc starts at -90 degrees (the top) and sweeps clockwise 3.6 degrees per percent, so
        // progress 25 draws a quarter ring.
        canvas.drawArc(oval, -90, 360f * progress / 100f, false, reachedPaint);
        // Icons scale with the ring: s is a third of r, and each icon spans about 2s vertically.
        float s = r / 3f;
        if (status == Status.Loading) {
            // Loading draws two vertical bars s apart, a pause sign.
            canvas.drawLine(cx - s / 2, cy - s, cx - s / 2, cy + s, iconPaint);
            canvas.drawLine(cx + s / 2, cy - s, cx + s / 2, cy + s, iconPaint);
        } else if (status == Status.Pause) {
            // Pause draws a triangle: a left edge plus two lines that meet at (cx + s, cy).
            canvas.drawLine(cx - s / 2, cy - s, cx - s / 2, cy + s, iconPaint);
            canvas.drawLine(cx - s / 2, cy - s, cx + s, cy, iconPaint);
            canvas.drawLine(cx - s / 2, cy + s, cx + s, cy, iconPaint);
        } else {
            // Finish draws a tick: a short stroke down to cx - s/3, then a long one up to the
            // right.
            canvas.drawLine(cx - s, cy, cx - s / 3, cy + s * 2 / 3, iconPaint);
            canvas.drawLine(cx - s / 3, cy + s * 2 / 3, cx + s, cy - s * 2 / 3, iconPaint);
        }
    }
}
