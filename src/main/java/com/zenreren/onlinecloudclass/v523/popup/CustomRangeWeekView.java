/*
 * Draws the week-row cells of the same range calendar. It uses the month view's radius rule and
 * text-paint choice, but always draws a single row: nothing is offset by y, and each cell is
 * centred at half the item height. Range endpoints are filled circles with no caption. The day
 * numbers of selected cells are drawn in onDrawText.
 */
package com.zenreren.onlinecloudclass.v523.popup;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.RangeWeekView;

/**
 * <p>自定义</p>
 */
public class CustomRangeWeekView extends RangeWeekView {

    private int mRadius;

    public CustomRangeWeekView(Context context) {
        super(context);

    }

    @Override
    protected void onPreviewHook() {
        // Two fifths of the shorter cell side, rounded down at the /5 step, as in the month view.
        mRadius = Math.min(mItemWidth, mItemHeight) / 5 * 2;
        mSchemePaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x,
                                     boolean hasScheme, boolean isSelected,boolean isSingle) {
        final int cx = x + mItemWidth / 2;
        final int cy = mItemHeight / 2;
        // isSelected with isSingle draws a full-width strip; isSelected alone draws the left
        // half-strip capped by a circle; otherwise a circle is drawn, joined by a right half-strip
        // when isSingle is set.
        if (isSelected) {
            if(isSingle){
                canvas.drawRect(x, cy - mRadius, x+mItemWidth, cy + mRadius, mSelectedPaint);
            } else {
                canvas.drawRect(x, cy - mRadius, cx, cy + mRadius, mSelectedPaint);
                canvas.drawCircle(cx, cy, mRadius, mSelectedPaint);
            }

        } else {
            if(isSingle){
                canvas.drawRect(cx, cy - mRadius, x+mItemWidth, cy + mRadius, mSelectedPaint);
            }
            canvas.drawCircle(cx, cy, mRadius, mSelectedPaint);
        }
        return false;
    }

    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, boolean hasScheme) {
        canvas.drawCircle(x + mItemWidth / 2, mItemHeight / 2, mRadius, mSchemePaint);
    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected) {
        float baseLine = mTextBaseLine;
        int cx = x + mItemWidth / 2;
        final boolean isInRange = isInRange(calendar);
        final boolean isEnable = !onCalendarIntercept(calendar);
        if (isSelected) {
            // Selected days take the select paint at whatever text size it already has, since this
            // class never resizes it.
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baseLine, mSelectTextPaint);
        } else if (hasScheme) {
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
