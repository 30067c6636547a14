/* Stand-in for the CalendarView library com.haibin.calendarview (not served by the registry): a month calendar
 * with a week-day bar. It shows one month at a time (arrows or a horizontal fling change it) and
 * supports single-day selection or, once a range listener or range is set or a RangeMonthView is
 * named, range selection. The month view class may be named in the layout with the app attribute
 * "month_view"; otherwise a plain month view is used. Days from 1971-01-01 to 2055-12-31 can be
 * chosen. getCurYear/getCurMonth/getCurDay give today's date. */
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CalendarView extends FrameLayout {

    private static final String TAG = "CalendarView";
    private static final String APP_NS = "http://schemas.android.com/apk/res-auto";
    private static final String[] WEEK_DAYS = {"日", "一", "二", "三", "四", "五", "六"};

    private final Calendar mMinDate = new Calendar(1971, 1, 1);
    private final Calendar mMaxDate = new Calendar(2055, 12, 31);
    /**
     * A single month view is set up again for each month shown; the library instead pages between
     * month views and also builds week and year views, which this stub does not.
     */
    private final BaseMonthView mMonthView;
    private boolean mRangeMode;
    private int mShownYear;
    private int mShownMonth;
    private Calendar mSelected;
    private Calendar mRangeStart;
    private Calendar mRangeEnd;

    private OnCalendarSelectListener mSelectListener;
    private OnCalendarRangeSelectListener mRangeSelectListener;
    private OnMonthChangeListener mMonthChangeListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        BaseMonthView monthView = null;
        String monthViewClass = attrs == null ? null : attrs.getAttributeValue(APP_NS, "month_view");
        if (monthViewClass != null && monthViewClass.length() > 0) {
            try {
                monthView = (BaseMonthView) Class.forName(monthViewClass).getConstructor(Context.class).newInstance(context);
            } catch (Exception e) {
                Log.w(TAG, "cannot create month view " + monthViewClass, e);
            }
        }
        if (monthView == null) {
            monthView = new DefaultMonthView(context);
        }
        mMonthView = monthView;
        mMonthView.mCalendarView = this;
        mRangeMode = monthView instanceof RangeMonthView;
        String selectMode = attrs == null ? null : attrs.getAttributeValue(APP_NS, "select_mode");
        if ("range_mode".equals(selectMode) || "2".equals(selectMode)) {
            mRangeMode = true;
        }

        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        LinearLayout weekBar = new LinearLayout(context);
        weekBar.setOrientation(LinearLayout.HORIZONTAL);
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        for (String name : WEEK_DAYS) {
            TextView label = new TextView(context);
            label.setText(name);
            label.setGravity(Gravity.CENTER);
            label.setTextColor(Color.parseColor("#FF666666"));
            label.setPadding(0, pad, 0, pad);
            weekBar.addView(label, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
        column.addView(weekBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        column.addView(mMonthView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(column, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        Calendar today = Calendar.today();
        if (!mRangeMode) {
            mSelected = today;
        }
        showMonth(today.getYear(), today.getMonth(), false);
    }

    public int getCurYear() {
        return Calendar.today().getYear();
    }

    public int getCurMonth() {
        return Calendar.today().getMonth();
    }

    public int getCurDay() {
        return Calendar.today().getDay();
    }

    public Calendar getSelectedCalendar() {
        return mSelected;
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        mSelectListener = listener;
    }

    public void setOnCalendarRangeSelectListener(OnCalendarRangeSelectListener listener) {
        mRangeSelectListener = listener;
        if (!mRangeMode) {
            mRangeMode = true;
            mSelected = null;
            mMonthView.invalidate();
        }
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        mMonthChangeListener = listener;
    }

    public void setCalendarItemHeight(int itemHeight) {
        mMonthView.setItemHeight(itemHeight);
    }

    /** Selects a range (months are 1-based) and tells the range listener about both ends. */
    public void setSelectCalendarRange(int startYear, int startMonth, int startDay, int endYear, int endMonth, int endDay) {
        mRangeMode = true;
        mSelected = null;
        Calendar start = new Calendar(startYear, startMonth, startDay);
        Calendar end = new Calendar(endYear, endMonth, endDay);
        if (start.compareTo(end) > 0 || !isInRange(start) || !isInRange(end)) {
            return;
        }
        mRangeStart = start;
        mRangeEnd = end;
        mMonthView.invalidate();
        if (mRangeSelectListener != null) {
            mRangeSelectListener.onCalendarRangeSelect(start, false);
            mRangeSelectListener.onCalendarRangeSelect(end, true);
        }
    }

    public void scrollToPre() {
        int year = mShownYear;
        int month = mShownMonth - 1;
        if (month < 1) {
            month = 12;
            year--;
        }
        showMonth(year, month, true);
    }

    public void scrollToNext() {
        int year = mShownYear;
        int month = mShownMonth + 1;
        if (month > 12) {
            month = 1;
            year++;
        }
        showMonth(year, month, true);
    }

    public void scrollToPreYear(boolean smoothScroll) {
        showMonth(mShownYear - 1, mShownMonth, true);
    }

    public void scrollToNextYear(boolean smoothScroll) {
        showMonth(mShownYear + 1, mShownMonth, true);
    }

    public void scrollToCurrent() {
        Calendar today = Calendar.today();
        showMonth(today.getYear(), today.getMonth(), true);
    }

    boolean isInRange(Calendar calendar) {
        return calendar.compareTo(mMinDate) >= 0 && calendar.compareTo(mMaxDate) <= 0;
    }

    boolean isSelected(Calendar calendar) {
        if (mRangeMode) {
            if (mRangeStart == null) {
                return false;
            }
            if (mRangeEnd == null) {
                return calendar.equals(mRangeStart);
            }
            return calendar.compareTo(mRangeStart) >= 0 && calendar.compareTo(mRangeEnd) <= 0;
        }
        return calendar.equals(mSelected);
    }

    private void showMonth(int year, int month, boolean notify) {
        if (year < mMinDate.getYear() || year > mMaxDate.getYear()) {
            return;
        }
        boolean changed = year != mShownYear || month != mShownMonth;
        mShownYear = year;
        mShownMonth = month;
        mMonthView.setup(year, month);
        if (!notify || !changed) {
            return;
        }
        if (mMonthChangeListener != null) {
            mMonthChangeListener.onMonthChange(year, month);
        }
        if (!mRangeMode) {
            Calendar today = Calendar.today();
            Calendar pick = today.getYear() == year && today.getMonth() == month ? today : new Calendar(year, month, 1);
            pick.setCurrentMonth(true);
            mSelected = pick;
            mMonthView.invalidate();
            if (mSelectListener != null) {
                mSelectListener.onCalendarSelect(pick, false);
            }
        }
    }

    void onDayClicked(Calendar calendar) {
        if (!isInRange(calendar)) {
            if (mRangeMode) {
                if (mRangeSelectListener != null) {
                    mRangeSelectListener.onCalendarSelectOutOfRange(calendar);
                }
            } else if (mSelectListener != null) {
                mSelectListener.onCalendarOutOfRange(calendar);
            }
            return;
        }
        if (mRangeMode) {
            if (mRangeStart == null || mRangeEnd != null || calendar.compareTo(mRangeStart) < 0) {
                mRangeStart = calendar;
                mRangeEnd = null;
                mMonthView.invalidate();
                if (mRangeSelectListener != null) {
                    mRangeSelectListener.onCalendarRangeSelect(calendar, false);
                }
            } else {
                mRangeEnd = calendar;
                mMonthView.invalidate();
                if (mRangeSelectListener != null) {
                    mRangeSelectListener.onCalendarRangeSelect(calendar, true);
                }
            }
        } else {
            mSelected = calendar;
            mMonthView.invalidate();
            if (calendar.getYear() != mShownYear || calendar.getMonth() != mShownMonth) {
                mShownYear = calendar.getYear();
                mShownMonth = calendar.getMonth();
                mMonthView.setup(mShownYear, mShownMonth);
                if (mMonthChangeListener != null) {
                    mMonthChangeListener.onMonthChange(mShownYear, mShownMonth);
                }
            }
            if (mSelectListener != null) {
                mSelectListener.onCalendarSelect(calendar, true);
            }
        }
    }

    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnCalendarRangeSelectListener {
        void onCalendarSelectOutOfRange(Calendar calendar);

        /**
         * This stub has no minimum or maximum range length, so it never calls onSelectOutOfRange,
         * which the library calls when a chosen range is shorter or longer than allowed.
         */
        void onSelectOutOfRange(Calendar calendar, boolean isOutOfMinRange);

        void onCalendarRangeSelect(Calendar calendar, boolean isEnd);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }
}
