/*
 * Draws a row of seven thin bars that rise and fall as a voice-activity meter. An ObjectAnimator
 * on the property "lineHeight" feeds values from 0 to 1 into setLineHeight, which stores the value
 * and requests a redraw, and onDraw turns it into bar heights. stopAnim parks the value at -1 so
 * onDraw collapses every bar to zero height.
 */
package com.zenreren.onlineclass.selfstudyclass.view.voice;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.zenreren.ijkvideoviewlib.R;

public class VoiceAnimLinearView extends View {

    private final RectF rectF;
    private Paint mPaint;
    private float mAnimValue;
    private ObjectAnimator animator;
    private int mLineNum = 7;
    /**
     * Half the bar width in pixels: each bar spans from centerX minus this to centerX plus this,
     * so bars are 8 px wide.
     */
    private int line_width = 4;

    public VoiceAnimLinearView(Context context) {
        this(context, null);
    }

    public VoiceAnimLinearView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VoiceAnimLinearView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(getResources().getColor(R.color.red_400));
        rectF = new RectF();
    }

    public void startAnim() {
        if (animator == null) {
            // The name "lineHeight" is resolved by reflection to setLineHeight, so renaming that
            // method stops the animation from reaching the view.
            animator = ObjectAnimator.ofFloat(this, "lineHeight", 0.0f, 1.0f);
        }
        animator.setDuration(1000).setRepeatCount(ValueAnimator.INFINITE);
        if (!animator.isRunning() || animator.isPaused()) {
            animator.start();
        }
    }


    public void stopAnim() {
        if (animator != null) {
            animator.pause();
        }
        // -1 lies outside the animator's 0..1 range, so onDraw can treat it as the stopped state.
        mAnimValue = -1;
        postInvalidate();
    }

    public void setLineHeight(float value) {
        mAnimValue = value;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        for (int i = 1; i < mLineNum + 1; i++) {
            // Each bar gets an equal slot: with width 140, space is 20, and bar 1 centers at 10
            // and covers 6 to 14.
            int space = width / mLineNum;
            int centerX = space * (i - 1) + space / 2;
            int left = centerX - line_width;
            int right = centerX + line_width;
            if (mAnimValue == -1) {
                rectF.set(left, 0, right, 0);

            } else {
                // Even and odd bars move in opposite directions around the midpoint, all measured
                // down from the top: with height 100 and value 0.25, even bars end at 62.5 and odd
                // bars at 87.5.
                if (i % 2 == 0) {
                    rectF.set(left, 0, right, height / 2 + mAnimValue * (height / 2));
                } else {
                    rectF.set(left, 0, right, height / 2 + (1 - mAnimValue) * (height / 2));
                }
            }
            canvas.drawRect(rectF, mPaint);
        }
    }
}
