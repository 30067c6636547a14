/* Stand-in for the CalendarView library com.haibin.calendarview (not served by the registry): one week (Sunday
 * first) drawn as a single row; a tapped day is selected through the CalendarView. */
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.view.GestureDetector;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseWeekView extends BaseView {

    final List<Calendar> mItems = new ArrayList<>();
    private final GestureDetector mGestureDetector;

    public BaseWeekView(Context context) {
        super(context);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (mItemWidth <= 0) {
                    return false;
                }
                int column = (int) ((e.getX() - getPaddingLeft()) / mItemWidth);
                if (column >= 0 && column < mItems.size() && mCalendarView != null) {
                    mCalendarView.onDayClicked(mItems.get(column));
                }
                return true;
            }
        });
    }

    /** Shows the week that contains day. */
    void setup(Calendar day) {
        mItems.clear();
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(day.getYear(), day.getMonth() - 1, day.getDay());
        // The week always starts on Sunday in this stub, whereas the library lets the first day of
        // the week be set to Sunday, Monday or Saturday.
        Calendar first = day.plusDays(-(c.get(java.util.Calendar.DAY_OF_WEEK) - java.util.Calendar.SUNDAY));
        for (int i = 0; i < 7; i++) {
            Calendar d = first.plusDays(i);
            d.setCurrentMonth(d.getYear() == day.getYear() && d.getMonth() == day.getMonth());
            mItems.add(d);
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(mItemHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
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
            drawCell(canvas, mItems.get(i), getPaddingLeft() + i * mItemWidth);
        }
    }

    abstract void drawCell(Canvas canvas, Calendar calendar, int x);
}
