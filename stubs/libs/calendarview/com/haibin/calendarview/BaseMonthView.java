/* Stand-in for the CalendarView library com.haibin.calendarview (not served by the registry): a month grid of six
 * weeks (Sunday first). It lays out the cells, hands each one to the subclass to draw, selects a
 * tapped day through the CalendarView and turns a horizontal fling into the next or previous month. */
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.view.GestureDetector;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseMonthView extends BaseView {

    final List<Calendar> mItems = new ArrayList<>();
    int mYear;
    int mMonth;
    private final GestureDetector mGestureDetector;

    public BaseMonthView(Context context) {
        super(context);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                Calendar calendar = calendarAt(e.getX(), e.getY());
                if (calendar != null && mCalendarView != null) {
                    mCalendarView.onDayClicked(calendar);
                }
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (mCalendarView == null || Math.abs(velocityX) < Math.abs(velocityY)) {
                    return false;
                }
                if (velocityX < 0) {
                    mCalendarView.scrollToNext();
                } else {
                    mCalendarView.scrollToPre();
                }
                return true;
            }
        });
    }

    void setup(int year, int month) {
        mYear = year;
        mMonth = month;
        mItems.clear();
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        // Weeks always start on Sunday and the grid always has 42 cells here; the library can
        // start weeks on Monday or Saturday and can show only the rows a month needs.
        int leading = c.get(java.util.Calendar.DAY_OF_WEEK) - java.util.Calendar.SUNDAY;
        Calendar first = new Calendar(year, month, 1).plusDays(-leading);
        for (int i = 0; i < 42; i++) {
            Calendar day = first.plusDays(i);
            day.setCurrentMonth(day.getYear() == year && day.getMonth() == month);
            mItems.add(day);
        }
        invalidate();
    }

    Calendar calendarAt(float x, float y) {
        if (mItemWidth <= 0 || mItemHeight <= 0) {
            return null;
        }
        int column = (int) ((x - getPaddingLeft()) / mItemWidth);
        int row = (int) ((y - getPaddingTop()) / mItemHeight);
        if (column < 0 || column > 6 || row < 0 || row > 5) {
            return null;
        }
        int index = row * 7 + column;
        return index < mItems.size() ? mItems.get(index) : null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        setMeasuredDimension(width, resolveSize(mItemHeight * 6 + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mGestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        updateMetrics();
        onPreviewHook();
        for (int i = 0; i < mItems.size(); i++) {
            int x = getPaddingLeft() + (i % 7) * mItemWidth;
            int y = getPaddingTop() + (i / 7) * mItemHeight;
            drawCell(canvas, mItems.get(i), x, y);
        }
    }

    abstract void drawCell(Canvas canvas, Calendar calendar, int x, int y);
}
