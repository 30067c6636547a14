/*
 * Clips an image view to a rounded rectangle whose four corner radii are read once from layout
 * attributes. Each draw rebuilds the clip path from the current size, clips the canvas, lets the
 * normal image drawing run inside it, and then restores the canvas.
 */
package com.zenreren.onlineclass.selfstudyclass.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.zenreren.onlineclass.selfstudyclass.R;

/**
 * Image view clipped to rounded corners (head pictures). app:radius sets all corners; the four
 * corner attributes override single corners.
 */
public class CustomRoundAngleImageView extends AppCompatImageView {
    /**
     * x and y radius pairs, clockwise from top-left, in the layout Path.addRoundRect takes.
     */
    private final float[] mRadii = new float[8];
    private final Path mPath = new Path();
    private final RectF mRect = new RectF();

    public CustomRoundAngleImageView(Context context) {
        this(context, null);
    }

    public CustomRoundAngleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomRoundAngleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A single corner attribute falls back to app:radius, which falls back to 0, so a view
        // with no attributes is not rounded at all.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.Custom_Round_Image_View);
        float radius = ta.getDimension(R.styleable.Custom_Round_Image_View_radius, 0);
        float leftTop = ta.getDimension(R.styleable.Custom_Round_Image_View_left_top_radius, radius);
        float rightTop = ta.getDimension(R.styleable.Custom_Round_Image_View_right_top_radius, radius);
        float rightBottom = ta.getDimension(R.styleable.Custom_Round_Image_View_right_bottom_radius, radius);
        float leftBottom = ta.getDimension(R.styleable.Custom_Round_Image_View_left_bottom_radius, radius);
        // The typed array must be recycled once read, and before any further use of ta.
        ta.recycle();
        mRadii[0] = mRadii[1] = leftTop;
        mRadii[2] = mRadii[3] = rightTop;
        mRadii[4] = mRadii[5] = rightBottom;
        mRadii[6] = mRadii[7] = leftBottom;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The path is rebuilt on every draw because the width and height can change between
        // layouts.
        mPath.reset();
        mRect.set(0, 0, getWidth(), getHeight());
        mPath.addRoundRect(mRect, mRadii, Path.Direction.CW);
        // The save count is kept and restored so the clip does not stay on the canvas for drawing
        // after this view.
        int save = canvas.save();
        canvas.clipPath(mPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
