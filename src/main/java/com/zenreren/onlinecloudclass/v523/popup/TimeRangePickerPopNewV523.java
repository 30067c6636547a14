/*
 * Popup that lets the user pick a date range on a month calendar and return it as two yyyy-MM-dd
 * strings through OnConfirmListener. The constructor does all the wiring. It redraws an incoming
 * range on the calendar, or else scrolls to the current month, and it keeps a year/month header in
 * step with paging. Range taps are recorded into mStartTime and mEndTime. Those two fields are the
 * shared state read by the confirm button, which validates them before reporting; reset reports
 * two empty strings, and close reports nothing.
 */
package com.zenreren.onlinecloudclass.v523.popup;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.zenreren.common.v522.util.TimeUtil;
import com.zenreren.onlinecloudclass.R;
import com.zenreren.tyjx.multichatroom.utils.DensityUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import razerdp.basepopup.BasePopupWindow;

/**
 * 时间范围选择
 */
public class TimeRangePickerPopNewV523 extends BasePopupWindow {

    /**
     * Selected start and end as yyyy-MM-dd text, or empty when unset; they begin as the caller's
     * values and are rewritten by range taps and by reset.
     */
    private String mStartTime;
    private String mEndTime;

    public TimeRangePickerPopNewV523(Context context, String startTime, String endTime, OnConfirmListener onConfirmListener) {
        super(context);
        setContentView(R.layout.pop_time_range_picker_new_v523);

        mStartTime = startTime;
        mEndTime = endTime;

        TextView iv_close = (TextView) findViewById(R.id.iv_close);
        TextView stv_confirm = (TextView) findViewById(R.id.stv_confirm);
        TextView iv_reset = (TextView) findViewById(R.id.iv_reset);
        CalendarView calendarView = (CalendarView) findViewById(R.id.calendarView);
        TextView tv_time = (TextView) findViewById(R.id.tv_time);

        setOutSideDismiss(false);

        // Keeps the header text in step as the user pages from month to month.
        calendarView.setOnMonthChangeListener(new CalendarView.OnMonthChangeListener() {
            @Override
            public void onMonthChange(int year, int month) {
                tv_time.setText(year + "年" + month + "月");
            }
        });

        // The old range is drawn back only when both ends are present; either end missing falls
        // through to showing the current month.
        if (!TextUtils.isEmpty(mStartTime) && !TextUtils.isEmpty(mEndTime)) {
            // 回显已选的日期区间
            calendarView.setSelectCalendarRange(TimeUtil.getYear(mStartTime), TimeUtil.getMonth(mStartTime), TimeUtil.getDay(mStartTime),
                    TimeUtil.getYear(mEndTime), TimeUtil.getMonth(mEndTime), TimeUtil.getDay(mEndTime));

            tv_time.setText(calendarView.getCurYear() + "年" + calendarView.getCurMonth() + "月");
        } else {
            tv_time.setText(calendarView.getCurYear() + "年" + calendarView.getCurMonth() + "月");
            // The scroll is posted so it runs on a later pass of the UI thread, after the calendar
            // has been laid out.
            calendarView.post(new Runnable() {
                @Override
                public void run() {
                    calendarView.scrollToCurrent();
                }
            });
        }

        calendarView.setOnCalendarRangeSelectListener(new CalendarView.OnCalendarRangeSelectListener() {
            @Override
            public void onSelectOutOfRange(Calendar calendar, boolean isOutOfMinRange) {

            }

            @Override
            public void onCalendarSelectOutOfRange(Calendar calendar) {

            }

            @Override
            public void onCalendarRangeSelect(Calendar calendar, boolean isEnd) {
                // The first tap of a range fills the start and the closing tap fills the end. A new
                // start clears the previous end.
                if (!isEnd) {
                    // Clearing the end here makes a half-finished range fail the confirm check,
                    // which then asks for an end date.
                    mEndTime = "";
                    // decoZero pads single digits, so month 3 and day 7 become "-03-07" and the
                    // text matches the yyyy-MM-dd pattern that timeCompare parses.
                    mStartTime = calendar.getYear()
                            + "-" + decoZero(calendar.getMonth())
                            + "-" + decoZero(calendar.getDay());
                } else {
                    mEndTime = calendar.getYear()
                            + "-" + decoZero(calendar.getMonth())
                            + "-" + decoZero(calendar.getDay());
                }
            }
        });

        calendarView.post(new Runnable() {
            @Override
            public void run() {
                // The cell height is 70dp converted to pixels for the screen density; it is also
                // posted so it applies after layout.
                int itemHeight = DensityUtil.dp2px(getContext(), 70);
                calendarView.setCalendarItemHeight(itemHeight);
            }
        });

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        iv_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset closes the popup and reports two empty strings, whatever was tapped
                // before.
                dismiss();

                mStartTime = "";
                mEndTime = "";

                if (onConfirmListener != null) {
                    onConfirmListener.onConfirm(mStartTime, mEndTime);
                }
            }
        });

        stv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The three emptiness cases come first, so timeCompare only sees two non-empty
                // strings; a start later than the end is refused, while equal days pass as a
                // one-day range.
                if (TextUtils.isEmpty(mStartTime) && !TextUtils.isEmpty(mEndTime)) {
                    ToastUtils.showShort("请选择开始时间");
                } else if (!TextUtils.isEmpty(mStartTime) && TextUtils.isEmpty(mEndTime)) {
                    ToastUtils.showShort("请选择结束时间");
                } else if (TextUtils.isEmpty(mStartTime) && TextUtils.isEmpty(mEndTime)) {
                    ToastUtils.showShort("请选择时间");
                } else if (timeCompare(mStartTime, mEndTime) > 0) {
                    ToastUtils.showShort("开始时间应小于结束时间");
                } else {
                    dismiss();
                    if (onConfirmListener != null) {
                        onConfirmListener.onConfirm(mStartTime, mEndTime);
                    }
                }
            }
        });
    }

    /**
     * Left-pads values below 10 with a single zero: 9 gives "09", and 10 gives "10".
     */
    private String decoZero(int i) {
        if (i < 10) {
            return "0" + i;
        } else {
            return i + "";
        }
    }

    /**
     * Gives the result of Date.compareTo on the two parsed days: negative when start is earlier, 0
     * when equal, positive when later. If either string fails to parse, the trace is printed and 0
     * is returned, so the pair counts as equal.
     */
    private int timeCompare(String startTime, String endTime) {
        SimpleDateFormat stf = new SimpleDateFormat("yyyy-MM-dd");
        int number = 0;
        try {
            Date start = stf.parse(startTime);
            Date end = stf.parse(endTime);
            number = start.compareTo(end);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return number;
    }

    /**
     * Receives the range as held in the popup's fields, or two empty strings after reset.
     */
    public interface OnConfirmListener {
        public void onConfirm(String startTime, String endTime);
    }
}
