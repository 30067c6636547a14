/*
 * Draws one horizontal dashed line across the view's full width at its vertical centre, using a
 * paint and a path built once in the constructor and reused on each draw.
 */
package com.zenreren.common.v522.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.zenreren.ijkvideoviewlib.R;

public class DottedLineV522 extends View {

    private final Paint mPaint;
    private final Path mPath;

    public DottedLineV522(Context context) {
        this(context, null);
    }

    public DottedLineV522(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DottedLineV522(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(getResources().getColor(R.color.dash_line));
        mPaint.setStyle(Paint.Style.STROKE);//设置为描边
        mPaint.setStrokeWidth(3);//设置画笔宽度
        //数组为实线段与间隙的长度，第二个参数为起始偏移
        mPaint.setPathEffect(new DashPathEffect(new float[]{15, 5}, 0));
        mPath = new Path();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int centerY = getHeight() / 2;
        // The path is reset on each draw so segments from earlier frames do not pile up; integer
        // division puts the line at y 3 for a height of 7.
        mPath.reset();
        mPath.moveTo(0, centerY);
        mPath.lineTo(getWidth(), centerY);
        canvas.drawPath(mPath, mPaint);
    }
}
