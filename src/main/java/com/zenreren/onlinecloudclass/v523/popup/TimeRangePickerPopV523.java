/*
 * Popup that picks a date range using two tappable labels and a year-month-day scroll wheel,
 * reporting the result as yyyy-MM-dd strings through OnConfirmListener. Tapping the start or end
 * label highlights it and rebuilds the wheel inside ll_time_picker, preset from that end's stored
 * value or from today. Each wheel change is reformatted and written into mStartTime or mEndTime,
 * unless it would put the start after the end. Confirm validates those two fields before
 * reporting; reset reports two empty strings, and close reports nothing.
 */
package com.zenreren.onlinecloudclass.v523.popup;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.ISelectTimeCallback;
import com.bigkoo.pickerview.view.WheelTime;
import com.blankj.utilcode.util.ToastUtils;
import com.contrarywind.view.WheelView;
import com.coorchice.library.SuperTextView;
import com.zenreren.onlinecloudclass.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import razerdp.basepopup.BasePopupWindow;

public class TimeRangePickerPopV523 extends BasePopupWindow {

    /**
     * Replaced by a new wheel on every label tap; the change callback reads its getTime.
     */
    private WheelTime wheelTime;
    /**
     * Chosen ends in yyyy-MM-dd form, or empty when unset; they are shared by the labels, the
     * wheel callback and the confirm check.
     */
    private String mStartTime;
    private String mEndTime;

    private final TextView iv_close;
    private final TextView tv_start;
    private final TextView tv_end;
    private final LinearLayout ll_time_picker;
    private final TextView iv_reset;

    private final SuperTextView stv_confirm;


    public TimeRangePickerPopV523(Context context, String startTime, String endTime, OnConfirmListener onConfirmListener) {
        super(context);
        setContentView(R.layout.pop_time_range_picker_v523);

        mStartTime = startTime;
        mEndTime = endTime;

        ll_time_picker = (LinearLayout) findViewById(R.id.ll_time_picker);
        iv_close = (TextView) findViewById(R.id.iv_close);
        tv_start = (TextView) findViewById(R.id.tv_start);
        tv_end = (TextView) findViewById(R.id.tv_end);
        stv_confirm = (SuperTextView) findViewById(R.id.stv_confirm);
        iv_reset = (TextView) findViewById(R.id.iv_reset);

        setOutSideDismiss(false);

        // An unset end shows a placeholder instead of an empty label.
        if (TextUtils.isEmpty(mStartTime)) {
            tv_start.setText("未选择");
        } else {
            tv_start.setText(mStartTime);
        }

        if (TextUtils.isEmpty(mEndTime)) {
            tv_end.setText("未选择");
        } else {
            tv_end.setText(mEndTime);
        }

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Reset closes the popup, then clears both ends and reports the two empty strings.
        iv_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
                // Emptiness is checked before order, so timeCompare runs only with both ends
                // filled; a start after the end is refused, but the same day for both is accepted.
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

        // Nothing is drawn in ll_time_picker until a label is tapped; the tap builds the wheel for
        // that end and highlights its label while dimming the other.
        tv_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setWheelView(true);
                setSelectTextViewColor(tv_start, true);
                setSelectTextViewColor(tv_end, false);
            }
        });

        tv_end.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setWheelView(false);
                setSelectTextViewColor(tv_start, false);
                setSelectTextViewColor(tv_end, true);
            }
        });
    }

    /**
     * The colours are fixed: blue for the selected label and black for the other.
     */
    private void setSelectTextViewColor(TextView tv, boolean isSelect) {
        if (isSelect) {
            tv.setTextColor(Color.parseColor("#0092ff"));
        } else {
            tv.setTextColor(Color.parseColor("#000000"));
        }
    }

    private void setWheelView(boolean isStartTime) {
        // The flag array enables only the year, month and day columns; the last three stay hidden,
        // even though labels are set for them later.
        wheelTime = new WheelTime(ll_time_picker, new boolean[]{true, true, true, false, false, false}, 17, 18);

        wheelTime.setSelectChangeCallback(new ISelectTimeCallback() {
            @Override
            public void onTimeSelectChanged() {
                try {
                    // The wheel's text is parsed with WheelTime's own format, then reformatted to
                    // yyyy-MM-dd, so stored values match the label text and what timeCompare
                    // parses.
                    Date selectedDate = WheelTime.dateFormat.parse(wheelTime.getTime());
                    String newTime = (new SimpleDateFormat("yyyy-MM-dd")).format(selectedDate);
                    if (isStartTime) {
                        // A choice that would put the start after the stored end only shows a
                        // toast; the field and label keep their previous value, while the wheel
                        // stays where it was turned. Equal days are accepted.
                        if (!TextUtils.isEmpty(mEndTime) && timeCompare(newTime, mEndTime) > 0) {
                            ToastUtils.showShort("开始时间应小于结束时间");
                        } else {
                            mStartTime = newTime;
                            tv_start.setText(mStartTime);
                        }
                    } else {
                        if (!TextUtils.isEmpty(mStartTime) && timeCompare(mStartTime, newTime) > 0) {
                            ToastUtils.showShort("开始时间应小于结束时间");
                        } else {
                            mEndTime = newTime;
                            tv_end.setText(mEndTime);
                        }
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        });

        wheelTime.setLunarMode(false);
        wheelTime.setStartYear(1900);
        wheelTime.setEndYear(2100);

        int year;
        int month;
        int day;

        // The wheel starts from the tapped end's stored value; an empty value falls back to today,
        // and Calendar.MONTH is already zero-based, so that branch needs no shift.
        String dateStr = isStartTime ? mStartTime : mEndTime;
        if (TextUtils.isEmpty(dateStr)) {
            Calendar now = Calendar.getInstance();
            now.setTimeInMillis(System.currentTimeMillis());
            year = now.get(Calendar.YEAR);
            month = now.get(Calendar.MONTH);
            day = now.get(Calendar.DATE);
        } else {
            // The stored string is split on '-' and must have three numeric parts; for example,
            // parts "05" and "09" give month 4 after the shift below, and day 9.
            year = Integer.parseInt(dateStr.split("-")[0]);
            // 滚轮月份从0开始，与Calendar.MONTH一致
            month = Integer.parseInt(dateStr.split("-")[1]) - 1;
            day = Integer.parseInt(dateStr.split("-")[2]);
        }
        wheelTime.setPicker(year, month, day);

        // The remaining calls only style the wheel: labels, text offsets, nine visible rows, no
        // wrap-around, the divider and the colours.
        wheelTime.setLabels("年", "月", "日", "时", "分", "秒");
        wheelTime.setTextXOffset(0, 0, 0, 40, 0, -40);
        wheelTime.setItemsVisible(9);
        wheelTime.setAlphaGradient(false);
        wheelTime.setCyclic(false);
        wheelTime.setDividerColor(0xffd5d5d5);
        wheelTime.setDividerType(WheelView.DividerType.FILL);
        wheelTime.setLineSpacingMultiplier(1.6f);
        wheelTime.setTextColorOut(0xffa8a8a8);
        wheelTime.setTextColorCenter(0xff2a2a2a);
        wheelTime.isCenterLabel(false);
    }

    /**
     * Parses both strings as yyyy-MM-dd and returns the sign of start compared with end; a parse
     * failure prints the trace and yields 0, which the callers treat as an acceptable order.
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
     * Called with the two stored ends on a valid confirm, or with two empty strings on reset.
     */
    public interface OnConfirmListener {
        public void onConfirm(String startTime, String endTime);
    }
}
