/*
 * A full-screen, transparent PopupWindow holding a month calendar, year and month paging arrows,
 * and a year-month header. Tapping a day sends it to the OnCallBackListener as a year-month-day
 * string and dismisses the popup. Releasing a touch above ll_top or below stv_bottom also
 * dismisses it. The class is abstract, so callers must subclass it and implement onItemClic.
 */
package com.zenreren.onlinecloudclass.v522.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.zenreren.onlinecloudclass.R;

public abstract class PopChooseDayV522 extends PopupWindow {
    Context context;
    View view;

    /**
     * 上一年
     */
    private final ImageView iv_last_year;
    /**
     * 下一年
     */
    private final ImageView iv_next_year;
    /**
     * 上月
     */
    private final ImageView iv_last_month;
    /**
     * 下月
     */
    private final ImageView iv_next_month;
    private final TextView tv_time;
    private final CalendarLayout calendarLayout;
    private final CalendarView calendarView;

    public PopChooseDayV522(Context context, int contentview, int w, int h, OnCallBackListener onCallBackListener) {
        // Inflated with no parent, so the root's own layout params are ignored, and the popup's
        // width and height set below decide its size.
        view = LayoutInflater.from(context).inflate(R.layout.baseframework_pop_schedule_choose_day_v522, null);

        iv_last_year = view.findViewById(R.id.iv_last_year);
        iv_last_month = view.findViewById(R.id.iv_last_month);
        tv_time = view.findViewById(R.id.tv_time);
        iv_next_month = view.findViewById(R.id.iv_next_month);
        iv_next_year = view.findViewById(R.id.iv_next_year);
        calendarLayout = view.findViewById(R.id.gv_baseapp_pop_schedule_choose_week);
        calendarView = view.findViewById(R.id.calendarView);


        setContentView(view);
        // Matching the parent in both directions makes the root cover the screen, so the touch
        // listener below receives taps outside the visible panel.
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.context = context;
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        setBackgroundDrawable(dw);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        //设置pop 点击消失
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // These are read at touch time from laid-out views. getTop and getBottom are
                // relative to each view's parent, so the test matches root coordinates only when
                // both views are direct children of the root.
                int height = view.findViewById(R.id.ll_top).getTop();
                int bottom = view.findViewById(R.id.stv_bottom).getBottom();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Example: with ll_top at 300 and stv_bottom ending at 1200, a release at y
                    // 100 or y 1300 dismisses the popup, and a release at y 600 does not.
                    if (y < height || y > bottom) {
                        dismiss();
                    }
                }
                // Returning true also consumes ACTION_DOWN, which is what lets the listener
                // receive the later ACTION_UP.
                return true;
            }
        });


        //展示 哪一年
        tv_time.setText(calendarView.getCurYear() + "年" + calendarView.getCurMonth() + "月");
        //选中某一天
        calendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarOutOfRange(Calendar calendar) {

            }

            @Override
            public void onCalendarSelect(Calendar calendar, boolean isClick) {
                // Runs on every selection event, clicked or not, so the header follows the
                // selected day's year and month.
                tv_time.setText(calendar.getYear() + "年" + calendar.getMonth() + "月");
                if (isClick) {
                    // Month and day are not zero-padded, so single-digit values appear as one
                    // digit.
                    onCallBackListener.onSelect(calendar.getYear() + "-" + calendar.getMonth() + "-" + calendar.getDay());
                    dismiss();
                }
            }
        });
        //上一年
        iv_last_year.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calendarView.getCurYear();
                // Passing false jumps to the previous year without smooth scrolling.
                calendarView.scrollToPreYear(false);
            }
        });
        //上一个月
        iv_last_month.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                calendarView.scrollToPre();
            }
        });
        //下一个月
        iv_next_month.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calendarView.scrollToNext();
            }
        });
        //下一年
        iv_next_year.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calendarView.getCurYear();
                calendarView.scrollToNextYear(false);

            }
        });


    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
    }

    public abstract void onItemClic(int position);

    public interface OnCallBackListener {
        void onSelect(String content);
    }
}
