/*
 * Draws a countdown over a fixed background bitmap: a gradient ring that shrinks clockwise from
 * the top, with the remaining time in its centre as mm:ss or hh:mm:ss. initCountDown builds a
 * linear ValueAnimator lasting the given number of seconds. Its updates move mCurrentProgress
 * (degrees consumed, 0 to 360) from a starting offset up to 360 and trigger redraws. onDraw
 * derives both the arc sweep and the displayed seconds from that one value. Callers must call
 * initCountDown before start, and may then pause, resume or stop; the listener hears
 * countDownFinished when the animator ends.
 */
package com.zenreren.listenclass.v3.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.blankj.utilcode.util.SizeUtils;
import com.zenreren.listenclass.R;
import com.socks.library.KLog;

public class CircleCountDownView extends View {
    private int mRingColor;
    private float mRingWidth;
    private int mRingProgessTextSize;
    /**
     * Seconds left to count when initCountDown runs; also the time base onDraw uses when the
     * countdown started from a full ring.
     */
    private int mCountdownTime;
    private int mProgessTextColor;
    private Paint mPaint;
    private int mWidth;
    private int mViewHeight;
    private ValueAnimator valueAnimator;
    private OnCountDownListener mListener;
    /**
     * Degrees of the ring already consumed, 0 for a full ring and 360 for an empty one; the arc
     * sweep is 360 minus this.
     */
    private float mCurrentProgress;
    /**
     * Degrees already consumed when initCountDown ran; non-zero means the countdown began part-way
     * through mTotalTime and the animation continues from here.
     */
    private float mLastProgress;
    private int mRemainTime;
    /**
     * Full length of the round in seconds, used with mLastProgress to place the starting angle and
     * to compute remaining time.
     */
    private int mTotalTime;
    /**
     * Ring bounds, fixed in the constructor from the bitmap size.
     */
    private RectF mRectF;
    private int[] mColors;
    private Bitmap bitmap;
    private int mHeight;


    public CircleCountDownView(Context context) {
        this(context, null);
    }

    public CircleCountDownView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleCountDownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The background's pixel size becomes the default measured size and the basis for the ring
        // bounds below.
        bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_debate_time_bg);
        mViewHeight = bitmap.getHeight();
        mWidth = bitmap.getWidth();
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CountDownView);
        mRingColor = typedArray.getColor(R.styleable.CountDownView_ringColor, Color.parseColor("#f1db62"));
        mRingWidth = typedArray.getFloat(R.styleable.CountDownView_ringWidth, SizeUtils.dp2px(12));
        mRingProgessTextSize = typedArray.getDimensionPixelSize(R.styleable.CountDownView_progressTextSize, 60);
        mProgessTextColor = typedArray.getColor(R.styleable.CountDownView_progressTextColor, context.getResources().getColor(R.color.white));
        mCountdownTime = typedArray.getInteger(R.styleable.CountDownView_countdownTime, 60);
        typedArray.recycle();
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setAntiAlias(true);
        mPaint.setTypeface(Typeface.DEFAULT_BOLD);

        setWillNotDraw(false);
        int margin = SizeUtils.dp2px(35);
        // Insetting by half the stroke width plus a 35dp margin keeps the whole stroke inside the
        // bitmap; this rect is not recomputed when measurement later changes mWidth.
        mRectF = new RectF(mRingWidth / 2 + margin, mRingWidth / 2 + margin, mWidth - mRingWidth / 2 - margin, mViewHeight - mRingWidth / 2 - margin);
        mColors = new int[]{Color.parseColor("#f1d960"), Color.parseColor("#ee9927")};
        mPaint.setColor(mRingColor);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mRingWidth);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        // Both x coordinates are 0, so the two colours blend vertically over the first mWidth
        // pixels and mirror beyond that.
        Shader shader = new LinearGradient(0, 0, 0, mWidth, mColors, null, Shader.TileMode.MIRROR);
        mPaint.setShader(shader);



    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        KLog.i("widthMeasureSpec " + widthMeasureSpec + " widthMode " + widthMode);
        int width = measureWidth(widthMode, widthSize);
        int height = measureHeight(heightMode, heightSize);
        setMeasuredDimension(width, height);
    }

    /**
     * Exact specs are taken as given; UNSPECIFIED and AT_MOST both return the bitmap height,
     * ignoring any AT_MOST limit.
     */
    private int measureHeight(int heightMode, int heightSiz) {
        int result = 0;
        switch (heightMode) {
            case MeasureSpec.UNSPECIFIED:
            case MeasureSpec.AT_MOST:
                result = mViewHeight;
                break;
            case MeasureSpec.EXACTLY:
                result = heightSiz;
                break;
        }
        return result;
    }


    /**
     * An exact width is stored in mWidth, so a later non-exact pass returns that stored width
     * rather than the bitmap width.
     */
    private int measureWidth(int widthMode, int widthSize) {
        if (widthMode == MeasureSpec.EXACTLY) {
            mWidth = widthSize;
        }
        return mWidth;

    }

    /**
     * Only changes the time base shown on a countdown that started from a full ring; an animator
     * already built by initCountDown keeps its duration.
     */
    public void setCountdownTime(int time) {
        mCountdownTime = time;
        invalidate();
    }

    public void setText(int progress) {
    }

    public interface OnCountDownListener {
        void countDownFinished();
    }

    /**
     * Returns an unstarted animator that runs 0 to 100 once, at constant speed, over countdownTime
     * milliseconds.
     */
    private ValueAnimator getValueAnimator(long countdownTime) {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 100);// progress 0 to 100
        valueAnimator.setDuration(countdownTime);
        valueAnimator.setInterpolator(new LinearInterpolator());// average speed
        valueAnimator.setRepeatCount(0);// don't repeat animation
        return valueAnimator;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawBitmap(bitmap, 0, 0, mPaint);
        // Starts at -90 degrees (12 o'clock) and sweeps what is left clockwise: progress 0 draws
        // the full ring, and 360 draws nothing.
        canvas.drawArc(mRectF, -90, 360 - mCurrentProgress, false, mPaint);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.CENTER);
        // Remaining seconds are the unconsumed share of whichever time base matches how the
        // countdown began. Example: total 120 and countdown 60 give progress 180, so 120 -
        // (int)(0.5 * 120) = 60; at progress 270 the display shows 30.
        if (mLastProgress > 0) {
            mRemainTime = mTotalTime - (int) (mCurrentProgress / 360 * 1.0f * mTotalTime);
        } else {
            mRemainTime = mCountdownTime - (int) (mCurrentProgress / 360 * 1.0f * mCountdownTime);
        }
        paint.setTextSize(mRingProgessTextSize);
        paint.setColor(mProgessTextColor);
        Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
        // fm.top is negative and fm.bottom positive, so subtracting their sum from twice the
        // centre puts the glyphs' vertical middle on the ring's centre.
        int baseline = (int) ((mRectF.bottom + mRectF.top - fontMetricsInt.bottom - fontMetricsInt.top) / 2);
        canvas.drawText(generateCountDownTime(mRemainTime), mRectF.centerX(), baseline, paint);

    }

    public void initCountDown(int totalTime, int countdownTime) {
        // Listeners are removed before cancel because cancel also fires onAnimationEnd, which
        // would otherwise report a finished countdown to mListener.
        if (valueAnimator != null) {
            valueAnimator.removeAllListeners();
            valueAnimator.cancel();
            valueAnimator = null;
        }
        this.mCountdownTime = countdownTime;
        this.mTotalTime = totalTime;
        // A partial countdown starts with the ring already part-consumed: total 120 and countdown
        // 60 give (60 / 120) * 360 = 180 degrees, truncated to whole degrees.
        if (totalTime == countdownTime) {
            mCurrentProgress = 0;
            mLastProgress = 0;
        } else {
            mCurrentProgress = (int) ((totalTime - countdownTime) / (1.0f * totalTime) * 360);
            mLastProgress = mCurrentProgress;
        }
        // Seconds become milliseconds here; the animator is only built at this point and does not
        // run until start is called.
        valueAnimator = getValueAnimator(countdownTime * 1000);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                String value = String.valueOf(animation.getAnimatedValue());
                float percentage = Float.valueOf(value);
                // Maps the animation percentage onto the degrees still left. With mLastProgress at
                // 180, 50% gives (int)(180 * 0.5) + 180 = 270, and 100% reaches exactly 360.
                mCurrentProgress = (int) ((360 - mLastProgress) * (percentage / 100)) + mLastProgress;
                invalidate();
            }
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            // Fires on natural completion; because of the listener removal above, a restart
            // through initCountDown does not reach it.
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (mListener != null) {
                    mListener.countDownFinished();
                }
            }
        });

        // Redraws so the starting ring and time show before start is called.
        invalidate();
    }


    /**
     * Pauses rather than cancels, so no finished callback fires. Forcing progress to 360 empties
     * the ring and makes onDraw show 00:00, since (int)(360 / 360 * T) equals T.
     */
    public void stopCountDdwn() {
        if (valueAnimator != null) {
            valueAnimator.pause();
        }
        mCurrentProgress = 360;
        bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_debate_time_bg);
        invalidate();
    }

    /**
     * Starts an animator that has not begun, or resumes a paused one; a running animator is left
     * alone, and nothing happens before initCountDown.
     */
    public void start() {
        if (valueAnimator != null) {
            if (!valueAnimator.isStarted()) {
                KLog.i("start");
                valueAnimator.start();
            } else if(valueAnimator.isPaused()){
                KLog.i("resume");
                valueAnimator.resume();
            }
        }
    }

    /**
     * Pausing freezes mCurrentProgress at its last value, so the redraw keeps the ring and time
     * where they stopped.
     */
    public void pauseCountdown() {
        if (valueAnimator != null) {
            valueAnimator.pause();
        }
        bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_debate_time_bg);
        invalidate();

    }

    public void setUnfocus(){
        bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_debate_time_bg);
        invalidate();
    }

    public void setfocus() {
        bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_debate_time_bg);
        invalidate();
    }

    /**
     * Resumes a paused animator's updates, and those updates trigger the redraws themselves.
     */
    public void resume() {
        bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_debate_time_bg);
        if (valueAnimator != null) {
            valueAnimator.resume();
        }
    }

    /**
     * Takes whole seconds; time * 1000 / 1000 leaves the value unchanged before the int cast.
     * Example: 3725 gives 01:02:05 and 125 gives 02:05.
     */
    public static String generateCountDownTime(long time) {
        int totalSeconds = (int) (time * 1000 / 1000);
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        if (hours > 0) {
            return String.format("%02d:%02d:%02d", hours, minutes, seconds);
        } else {
            return String.format("%02d:%02d", minutes, seconds);
        }
    }

    public int getCountdownTime() {
        return mCountdownTime;
    }

    /**
     * The listener is read only when the animator ends, so it may be set before or after
     * initCountDown.
     */
    public void setOnCountDownListener(OnCountDownListener listener) {
        mListener = listener;
    }
}
