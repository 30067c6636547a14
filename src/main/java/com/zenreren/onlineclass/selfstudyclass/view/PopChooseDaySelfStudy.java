/*
 * Popup with a month calendar, a year-month header and arrow buttons that step the calendar back
 * or forward by one month or one year. When the user taps a day, the listener passed to the
 * constructor receives the date as year-month-day text and the popup closes. The header starts at
 * the calendar's current year and month. After that it is rewritten only when a day is selected,
 * including selections the calendar makes without a click. Subclasses supply onItemClic.
 */
package com.zenreren.onlineclass.selfstudyclass.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.zenreren.onlineclass.selfstudyclass.R;

import razerdp.basepopup.BasePopupWindow;

public abstract class PopChooseDaySelfStudy extends BasePopupWindow {
    private final CalendarView calendarView;
    private final TextView tv_time;
    private final ImageView iv_last_year;
    private final ImageView iv_last_month;
    private final ImageView iv_next_month;
    private final ImageView iv_next_year;
    Context context;

    public abstract void onItemClic(final int position);

    /**
     * The date comes as year, month and day joined by hyphens without zero padding: month 3, day 5
     * ends in -3-5.
     */
    public interface OnCallBackListener {
        void onSelect(String date);
    }

    public PopChooseDaySelfStudy(Context context, OnCallBackListener onCallBackListener) {
        super(context);
        setContentView(R.layout.group_discuss_pop_schedule_choose_day_v522);
        iv_last_year = (ImageView) findViewById(R.id.iv_last_year);
        iv_last_month = (ImageView) findViewById(R.id.iv_last_month);
        tv_time = (TextView) findViewById(R.id.tv_time);
        iv_next_month = (ImageView) findViewById(R.id.iv_next_month);
        iv_next_year = (ImageView) findViewById(R.id.iv_next_year);
        calendarView = (CalendarView) findViewById(R.id.calendarView);
        this.context=context;
        // The header is set here and otherwise only in onCalendarSelect, not by the arrow
        // handlers.
        tv_time.setText(calendarView.getCurYear() + "年" + calendarView.getCurMonth() + "月");
        //监听日期点击，点击选定后回调所选日期并关闭弹窗
        calendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarOutOfRange(Calendar calendar) {

            }

            @Override
            public void onCalendarSelect(Calendar calendar, boolean isClick) {
                tv_time.setText(calendar.getYear() + "年" + calendar.getMonth() + "月");
                // Only user clicks report a date and close the popup; other selections just update
                // the header.
                if (isClick) {
                    onCallBackListener.onSelect(calendar.getYear() + "-" + calendar.getMonth() + "-" + calendar.getDay());
                    dismiss();
                }
            }
        });
        iv_last_year.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int curYear = calendarView.getCurYear();
                // Passing false asks the calendar to jump a year without animation; the next-year
                // button does the same.
                calendarView.scrollToPreYear(false);

            }
        });
        iv_last_month.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calendarView.scrollToPre();
            }
        });
        iv_next_month.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calendarView.scrollToNext();
            }
        });
        iv_next_year.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int curYear = calendarView.getCurYear();
                calendarView.scrollToNextYear(false);
            }
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
