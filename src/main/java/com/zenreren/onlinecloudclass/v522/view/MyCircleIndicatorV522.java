/*
 * Draws a banner page indicator as a row of filled circles, using the sizes, colors, spacing and
 * current page from the inherited config. onMeasure must run before onDraw, because it sets
 * maxRadius, the shared vertical center. With one page or none, the custom sizing and drawing are
 * skipped.
 */
package com.zenreren.onlinecloudclass.v522.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.youth.banner.indicator.BaseIndicator;

public class MyCircleIndicatorV522 extends BaseIndicator {
    private int mNormalRadius;
    private int maxRadius;
    private int mSelectedRadius;

    public MyCircleIndicatorV522(Context context) {
        this(context, null);
    }

    public MyCircleIndicatorV522(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyCircleIndicatorV522(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // These are integer halves, so an odd width such as 9 gives radius 4.
        mNormalRadius = config.getNormalWidth() / 2;
        mSelectedRadius = config.getSelectedWidth() / 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int indicatorSize = config.getIndicatorSize();
        if (indicatorSize <= 1) {
            return;
        }

        mNormalRadius = config.getNormalWidth() / 2;
        mSelectedRadius = config.getSelectedWidth() / 2;
        maxRadius = Math.max(mSelectedRadius, mNormalRadius);

        // Example: selected width 20, normal width 10, space 5 and four pages give 20 + 3*10 + 3*5
        // = 65, with height 20.
        int width = config.getSelectedWidth() + (indicatorSize - 1) * config.getNormalWidth() + (indicatorSize - 1) * config.getIndicatorSpace();
        int height = Math.max(config.getNormalWidth(), config.getSelectedWidth());
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int indicatorSize = config.getIndicatorSize();
        if (indicatorSize <= 1) {
            return;
        }

        float left = 0;
        for (int i = 0; i < indicatorSize; i++) {

            mPaint.setColor(config.getCurrentPosition() == i ? config.getSelectedColor() : config.getNormalColor());
            int itemWidth = config.getCurrentPosition() == i ? config.getSelectedWidth() : config.getNormalWidth();
            int radius = config.getCurrentPosition() == i ? mSelectedRadius : mNormalRadius;
            mPaint.setStyle(Paint.Style.FILL);

            // Continuing the example with page 0 current, the circles are centered at x 10, 30, 45
            // and 60 with y 10. The last one ends at 65, the measured width.
            canvas.drawCircle(left + radius, maxRadius, radius, mPaint);
            left += (itemWidth + config.getIndicatorSpace());
        }
    }
}
