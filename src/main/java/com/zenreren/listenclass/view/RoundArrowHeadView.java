/*
 * Lays out children as a LinearLayout over a white rounded rectangle with a triangular arrow
 * rising from its top edge, plus an optional blurred shadow. Sizes and the shadow colour come from
 * the ArrowRectangleView XML attributes when given, otherwise from the field defaults in raw
 * pixels. All painting happens in dispatchDraw before the children are drawn; the measure and
 * touch overrides only log and delegate to LinearLayout.
 */
package com.zenreren.listenclass.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.SizeUtils;
import com.zenreren.listenclass.R;
import com.socks.library.KLog;

/**
 * 带箭头的绘图布局
 */
public class RoundArrowHeadView extends LinearLayout {
    /**
     * Defaults in pixels: arrow 40 wide and 20 tall, corner radius 18, arrow offset 0; the fill
     * stays white since the XML colour is skipped.
     */
    private int mArrowWidth = 40, mArrowHeight = 20,mRadius = 18,mBackgroundColor = Color.WHITE,mArrowOffset = 0;
    private int mShadowColor = Color.BLACK, mShadowThickness = 0;
    private int mWidth;

    public RoundArrowHeadView(Context context) {
        super(context);
    }

    public RoundArrowHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getAttrs(context, attrs);
    }

    public RoundArrowHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getAttrs(context, attrs);
    }

    /**
     * Walks only the attributes actually present in XML, so any attribute left out keeps its
     * default. getDimensionPixelSize converts dimensions to pixels.
     */
    private void getAttrs(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ArrowRectangleView);
        for (int i = 0; i < typedArray.getIndexCount(); i++) {
            int attr = typedArray.getIndex(i);
            if (attr == R.styleable.ArrowRectangleView_arrow_width) {
                mArrowWidth = typedArray.getDimensionPixelSize(attr, mArrowWidth);
            } else if (attr == R.styleable.ArrowRectangleView_arrow_height) {
                mArrowHeight = typedArray.getDimensionPixelSize(attr, mArrowHeight);
            } else if (attr == R.styleable.ArrowRectangleView_radius) {
                mRadius = typedArray.getDimensionPixelSize(attr, mRadius);
            } else if (attr == R.styleable.ArrowRectangleView_background_color) {
                //背景色属性被忽略
            } else if (attr == R.styleable.ArrowRectangleView_arrow_offset) {
                mArrowOffset = typedArray.getDimensionPixelSize(attr, mArrowOffset);
            } else if (attr == R.styleable.ArrowRectangleView_shadow_color) {
                mShadowColor = typedArray.getColor(attr, mShadowColor);
            } else if (attr == R.styleable.ArrowRectangleView_shadow_thickness) {
                mShadowThickness = typedArray.getDimensionPixelSize(attr, mShadowThickness);
            }
        }
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // LinearLayout decides the measured size here; the values read below feed only the log
        // line.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int wm = MeasureSpec.getMode(widthMeasureSpec);
        int ws = MeasureSpec.getSize(widthMeasureSpec);
        int width = measureWidth(wm, ws);
        int hm = MeasureSpec.getMode(heightMeasureSpec);
        int hs = MeasureSpec.getSize(heightMeasureSpec);
        int mXMLWidth = SizeUtils.dp2px(200);
        KLog.i("width " + width + " heightMode " + getMeasuredHeight() + " xml width " + mXMLWidth);

    }

    /**
     * Stores the spec size only for an EXACTLY spec. For any other mode it returns the width kept
     * from the last exact measure, or 0 if none.
     */
    private int measureWidth(int geometryWidth, int specSize) {
        if (geometryWidth == MeasureSpec.EXACTLY) {
            mWidth = specSize;
        }
        return mWidth;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        //使用软件层绘制，以支持阴影的模糊效果
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(mBackgroundColor);
        paint.setStyle(Paint.Style.FILL);
        // DST_OVER paints beneath pixels already on the canvas, so the fill, arrow and shadow sit
        // behind anything drawn earlier.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OVER));
        paint.setColor(mBackgroundColor);
        // The body starts below the arrow and stops short of the right and bottom edges by the
        // shadow thickness, leaving room for the blur.
        RectF rectF =new RectF(0, mArrowHeight, getMeasuredWidth() - mShadowThickness, getMeasuredHeight() - mShadowThickness);
        canvas.drawRoundRect(rectF, mRadius, mRadius, paint);
        Path path = new Path();
        // The arrow base lies on the body's top at y = mArrowHeight, from width - offset to that
        // plus mArrowWidth, with the apex centred at y = 0. Example: width 400, offset 60 and a
        // 40x20 arrow give a base 340..380 at y 20 and an apex at (360, 0).
        path.moveTo(getMeasuredWidth() - mArrowOffset, mArrowHeight);
        path.lineTo(mArrowWidth + (getMeasuredWidth() - mArrowOffset), mArrowHeight);
        path.lineTo((getMeasuredWidth() - mArrowOffset) + mArrowWidth / 2, 0);
        path.close();
        canvas.drawPath(path, paint);
        //drawShadow
        if (mShadowThickness > 0) {
            // OUTER blur draws only the halo outside the shape, spreading mShadowThickness pixels;
            // this rectangle is also inset on the left and top.
            paint.setMaskFilter(new BlurMaskFilter(mShadowThickness, BlurMaskFilter.Blur.OUTER));
            paint.setColor(mShadowColor);
            canvas.drawRoundRect(new RectF(mShadowThickness, mShadowThickness + mArrowHeight, getMeasuredWidth() - mShadowThickness, getMeasuredHeight() - mShadowThickness), mRadius, mRadius, paint);
        }
        // Children are drawn last, so they appear over the painted background.
        super.dispatchDraw(canvas);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        KLog.i();
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        KLog.i();
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        KLog.i();
        return super.onTouchEvent(event);
    }

}
