/*
 * Horizontal seek bar whose track is split into mSegmentNum equal segments. Position is stored as
 * a segment index plus progress from 0 to mMax within that segment. Touch input converts x to that
 * pair: moves only redraw, while lifting the finger also notifies the listener. setProgress can
 * set the pair from code. onDraw paints the track, the filled part up to the current point, dots
 * at inner segment boundaries, and a ringed thumb at the current point.
 */
package com.zenreren.common.v523.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.scwang.smartrefresh.layout.util.DensityUtil;

public class SegmentedSeekBar extends View {
    /**
     * Track thickness in pixels, converted from 5dp. It is also the diameter of the boundary dots.
     */
    private int Line_height = DensityUtil.dp2px(5);

    /**
     * mProgress is measured within the current segment against mMax, not against the whole bar.
     */
    private int mMax = 100;
    private int mProgress = 50;
    private int mSegmentNum = 4;

    private Paint backGroundPaint;
    private Paint progressPaint;
    private Paint progressCirclePaint;
    private Paint progressCircleWidthPaint;
    private Paint segmentCirclePaint;
    /**
     * Index of the segment holding the thumb. It counts from 0, so the default 2 is the third of
     * four segments.
     */
    private int mCurrentSegmentPosition = 2;

    /**
     * One RectF is reused by both bar-drawing methods to avoid allocating during onDraw.
     */
    private final RectF mRectF;

    private OnSeekBarChangeListener onSeekBarChangeListener;

    public interface OnSeekBarChangeListener {

        /**
         * fromUser is true only for calls made from onTouchEvent on finger lift.
         */
        void onProgressChanged(SegmentedSeekBar seekBar, int currentSegmentPosition, int progress, boolean fromUser);

        void onStartTrackingTouch(SegmentedSeekBar seekBar);

        void onStopTrackingTouch(SegmentedSeekBar seekBar);
    }


    public void setOnSeekBarChangeListener(OnSeekBarChangeListener onSeekBarChangeListener) {
        this.onSeekBarChangeListener = onSeekBarChangeListener;
    }

    public void setMax(int mMax) {
        // Neither setter triggers a redraw; the new value shows on the next draw, for example
        // after setProgress.
        this.mMax = mMax;
    }

    /**
     * Takes the segment index and the in-segment progress as one pair and redraws. Values are not
     * clamped.
     */
    public void setProgress(int currentSegmentPosition, int progress) {
        this.mProgress = progress;
        this.mCurrentSegmentPosition = currentSegmentPosition;
        invalidate();
    }

    public int getMax() {
        return mMax;
    }

    public int getProgress() {
        return mProgress;
    }

    public void setSegmentNum(int mSegmentNum) {
        this.mSegmentNum = mSegmentNum;
    }

    public SegmentedSeekBar(Context context) {
        this(context, null);
    }

    public SegmentedSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SegmentedSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        backGroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backGroundPaint.setColor(Color.parseColor("#33ffffff"));
        backGroundPaint.setStyle(Paint.Style.FILL);
        mRectF = new RectF();

        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setColor(Color.parseColor("#0893ee"));
        progressPaint.setStyle(Paint.Style.FILL);

        segmentCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        segmentCirclePaint.setColor(Color.parseColor("#ffffff"));
        segmentCirclePaint.setStyle(Paint.Style.FILL);

        progressCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressCirclePaint.setColor(Color.parseColor("#ffffff"));
        progressCirclePaint.setStyle(Paint.Style.FILL);

        progressCircleWidthPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressCircleWidthPaint.setColor(Color.parseColor("#048cec"));
        progressCircleWidthPaint.setStrokeWidth(DensityUtil.dp2px(4));
        progressCircleWidthPaint.setStyle(Paint.Style.STROKE);

    }

    public void setSecondaryProgress(int progress) {

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawbackGround(canvas);
        drawProgress(canvas);
        drawWhiteSegment(canvas);
        //当前进度的小圆圈处
        drawProgressCircle(canvas);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Example: width 400, no padding, 4 segments gives segmentWidth 100. Lifting at x=250
            // gives position 2 and progress (250-200)/100*100 = 50.
            int segmentWidth = (int) getSegmentWidth();
            x = Math.max(x - getPaddingLeft(), 0);
            // Clamping to one pixel short of the end keeps the index below mSegmentNum. A lift
            // past the end gives x=399, position 3 and progress 99.
            if (x >= mSegmentNum * segmentWidth) {
                x = mSegmentNum * segmentWidth - 1;
            }

            //当前选择进度
            int currentSegmentPosition = x / segmentWidth;
            int currentSegmentProgress = (int) ((x - currentSegmentPosition * segmentWidth) * 1f / segmentWidth * mMax);

            mProgress = currentSegmentProgress;
            mCurrentSegmentPosition = currentSegmentPosition;
            invalidate();
            // The listener hears only the final value, on lift, followed by onStopTrackingTouch.
            if (onSeekBarChangeListener != null) {
                onSeekBarChangeListener.onProgressChanged(SegmentedSeekBar.this, mCurrentSegmentPosition, mProgress, true);
                onSeekBarChangeListener.onStopTrackingTouch(SegmentedSeekBar.this);
            }
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            int segmentWidth = (int) getSegmentWidth();
            x = Math.max(x - getPaddingLeft(), 0);
            // During a move, x may equal the full track width. In the example that gives position
            // 4 with progress 0, which draws at the same x as position 3 with progress mMax.
            if (x >= mSegmentNum * segmentWidth) {
                x = mSegmentNum * segmentWidth;
            }
            //当前选择进度
            int currentSegmentPosition = x / segmentWidth;

            int currentSegmentProgress = (int) ((x - currentSegmentPosition * segmentWidth) * 1f / segmentWidth * mMax);

            mProgress = currentSegmentProgress;
            mCurrentSegmentPosition = currentSegmentPosition;
            invalidate();
        }
        return true;
    }

    private void drawProgressCircle(Canvas canvas) {
        float segmentWidth = getSegmentWidth();

        //绘制当前所在段进度的小圆点：startX：之前段共有的进度+当前段的进度
        float startX = mCurrentSegmentPosition * segmentWidth + mProgress * 1f / mMax * segmentWidth + getPaddingStart();

        // The thumb radius is a quarter of the view height. It is drawn as a filled circle first,
        // then as a 4dp stroked ring on the same circle.
        canvas.drawCircle(startX, getHeight() / 2, getHeight() / 4, progressCirclePaint);

        canvas.drawCircle(startX, getHeight() / 2, getHeight() / 4, progressCircleWidthPaint);
    }

    private void drawWhiteSegment(Canvas canvas) {

        // With fewer than two segments there is no inner boundary to mark.
        if (mSegmentNum < 2) return;

        //绘制白色点的地方的圆点
        float line1Width = getSegmentWidth();

        // Dots go at each inner boundary i*segmentWidth. With 4 segments of 100px they sit at 100,
        // 200 and 300 plus the left padding.
        for (int i = 1; i < mSegmentNum; i++) {
            canvas.drawCircle((int) (i * line1Width) + getPaddingLeft(), getHeight() / 2, Line_height / 2, segmentCirclePaint);
        }

    }

    private void drawProgress(Canvas canvas) {
        float top = (float) (getHeight() / 2.0 - Line_height / 2.0);
        float bottom = (float) (getHeight() / 2.0 + Line_height / 2.0);
        //每段的宽度
        float segmentWidth = getSegmentWidth();
        //已完成段进度对应的x位置的坐标
        float progressX = mCurrentSegmentPosition * segmentWidth + mProgress * 1f / mMax * segmentWidth;

        // The fill starts at the left padding and ends at progressX plus the start padding; in
        // left-to-right layouts the two paddings are the same.
        mRectF.set(getPaddingLeft(), top, progressX + getPaddingStart(), bottom);
        canvas.drawRoundRect(mRectF, 20, 20, progressPaint);
    }

    // 每段的宽度：可用宽度/段数
    private float getSegmentWidth() {
        // If mSegmentNum is 0 this float division gives infinity rather than throwing, and
        // onTouchEvent's int cast of it then yields a huge width.
        return (getWidth() - getPaddingStart() - getPaddingEnd()) * 1.0f / mSegmentNum;
    }

    private void drawbackGround(Canvas canvas) {
        float top = (float) (getHeight() / 2.0 - Line_height / 2.0);
        float bottom = (float) (getHeight() / 2.0 + Line_height / 2.0);

        // The background covers the full track between the paddings and is vertically centred at
        // Line_height thick. Both bars use a 20px corner radius.
        mRectF.set(getPaddingLeft(), top, getWidth() - getPaddingEnd(), bottom);
        canvas.drawRoundRect(mRectF, 20, 20, backGroundPaint);
    }
}
