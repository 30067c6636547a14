/*
 * Draws a filled triangle across its own bounds on every onDraw, rebuilding one reused Path from
 * the current width and height. Colour and direction come from XML attributes in the constructor;
 * only the colour can be changed later, through setColor.
 */
package com.zenreren.onlineclass.selfstudyclass.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.zenreren.onlineclass.selfstudyclass.R;

/**
 * The small triangle that joins a chat bubble to its sender. app:color fills it, app:direction
 * says where the tip points (0 left, 1 right).
 */
public class ArrowView extends View {
    public static final int DIRECTION_LEFT = 0;
    public static final int DIRECTION_RIGHT = 1;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private int mDirection;

    public ArrowView(Context context) {
        this(context, null);
    }

    public ArrowView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArrowView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ArrowView);
        mPaint.setColor(ta.getColor(R.styleable.ArrowView_color, Color.WHITE));
        // Any value other than DIRECTION_RIGHT, including unknown ones, draws the left-pointing
        // shape, because onDraw only tests for right.
        mDirection = ta.getInt(R.styleable.ArrowView_direction, DIRECTION_LEFT);
        // The TypedArray must be recycled once read; it is not used afterwards.
        ta.recycle();
        mPaint.setStyle(Paint.Style.FILL);
    }

    public void setColor(int color) {
        mPaint.setColor(color);
        // invalidate schedules onDraw so the new colour appears.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        // The Path field is reused across draws, so it must be cleared or earlier triangles would
        // stay in it.
        mPath.reset();
        if (mDirection == DIRECTION_RIGHT) {
            mPath.moveTo(0, 0);
            // Example: a 10 x 20 view pointing right gets the points (0,0), (10,10), (0,20), with
            // the tip at mid-height of the right edge.
            mPath.lineTo(w, h / 2f);
            mPath.lineTo(0, h);
        } else {
            mPath.moveTo(w, 0);
            mPath.lineTo(0, h / 2f);
            mPath.lineTo(w, h);
        }
        mPath.close();
        canvas.drawPath(mPath, mPaint);
    }
}
