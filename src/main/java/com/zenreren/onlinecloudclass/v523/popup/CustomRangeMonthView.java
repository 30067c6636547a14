/*
 * Draws each month-view day cell of a range-selecting calendar. onPreviewHook runs before drawing
 * and sets the band radius and the corner size from the cell size. onDrawSelected paints the
 * highlighted band: a middle cell gets a full-width strip, and each end cell gets a filled blue
 * rounded block labeled with a small start or end caption above the day number. onDrawText draws
 * the day number only for cells that are not selected, choosing the paint from today, month, range
 * and enabled state.
 */
package com.zenreren.onlinecloudclass.v523.popup;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.RangeMonthView;
import com.zenreren.tyjx.multichatroom.utils.DensityUtil;

/**
 * <p>自定义范围选择MonthView</p>
 */
public class CustomRangeMonthView extends RangeMonthView {

    private int mRadius;
    private int DP6;
    private final Paint mStartEndPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CustomRangeMonthView(Context context) {
        super(context);
        mStartEndPaint.setColor(Color.parseColor("#0099ff"));
        mStartEndPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onPreviewHook() {
        // Integer division happens first, so the radius is two fifths of the shorter side; a 100px
        // side gives 100/5=20, then 20*2=40, making the band 80px tall.
        mRadius = Math.min(mItemWidth, mItemHeight) / 5 * 2;
        mSchemePaint.setStyle(Paint.Style.STROKE);
        // Six dp in pixels, used as the corner radius of the endpoint blocks.
        DP6 =  DensityUtil.dp2px(getContext(), 6);
    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y,
                                     boolean hasScheme, boolean isSelected,boolean isSingle) {
        final int cx = x + mItemWidth / 2;
        final int cy = y + mItemHeight / 2;
        float baseLine = mTextBaseLine + y;
        // The caption draws at 9sp, and the size is raised to 15sp before the day number;
        // onDrawText sets 15sp again because this paint is shared.
        mSelectTextPaint.setTextSize(DensityUtil.sp2px(getContext(), 9));
        if (isSelected) {
            // isSelected with isSingle fills the whole cell width with plain day text; isSelected
            // alone draws the left half-strip and the end block; neither flag draws the start
            // block, with a right half-strip only when isSingle is set.
            if(isSingle){
                canvas.drawRect(x, cy - mRadius, x + mItemWidth, cy + mRadius, mSelectedPaint);
                canvas.drawText(String.valueOf(calendar.getDay()), cx, baseLine, mCurMonthTextPaint);
            } else {
                canvas.drawRect(x, cy - mRadius, cx, cy + mRadius, mSelectedPaint);
                canvas.drawRoundRect(x, cy - mRadius, x + mItemWidth, cy + mRadius,DP6,DP6,mStartEndPaint );
                // The caption sits one fifth of the cell height below the day-number baseline,
                // putting it under the number.
                canvas.drawText("结束", cx, baseLine+(mItemHeight/5), mSelectTextPaint);
                mSelectTextPaint.setTextSize(DensityUtil.sp2px(getContext(), 15));
                canvas.drawText(String.valueOf(calendar.getDay()), cx, baseLine, mSelectTextPaint);
            }
        } else {
            if(isSingle){
                canvas.drawRect(cx, cy - mRadius, x + mItemWidth, cy + mRadius, mSelectedPaint);
            }
            canvas.drawRoundRect(x, cy - mRadius, x + mItemWidth, cy + mRadius,DP6,DP6,mStartEndPaint );
            canvas.drawText("开始", cx, baseLine+(mItemHeight/5), mSelectTextPaint);
            mSelectTextPaint.setTextSize(DensityUtil.sp2px(getContext(), 15));
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baseLine, mSelectTextPaint);
        }
        return false;
    }


    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        canvas.drawCircle(x + mItemWidth / 2, y + mItemHeight / 2, mRadius, mSchemePaint);
    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        float baseLine = mTextBaseLine + y;
        int cx = x + mItemWidth / 2;
        final boolean isInRange = isInRange(calendar);
        final boolean isEnable = !onCalendarIntercept(calendar);
        mSelectTextPaint.setTextSize(DensityUtil.sp2px(getContext(), 15));
        // Nothing is drawn for selected cells because onDrawSelected already drew their numbers.
        if (isSelected) {
            // 选中日期的文字已在 onDrawSelected 中绘制
        } else if (hasScheme) {
            // Today always uses its own paint; otherwise a day in the current month that is in
            // range and enabled gets the scheme paint, and any other day is greyed with the
            // other-month paint.
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baseLine,
                    calendar.isCurrentDay() ? mCurDayTextPaint :
                            calendar.isCurrentMonth() && isInRange && isEnable ? mSchemeTextPaint : mOtherMonthTextPaint);

        } else {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baseLine,
                    calendar.isCurrentDay() ? mCurDayTextPaint :
                            calendar.isCurrentMonth() && isInRange && isEnable ? mCurMonthTextPaint : mOtherMonthTextPaint);

        }
    }
}
