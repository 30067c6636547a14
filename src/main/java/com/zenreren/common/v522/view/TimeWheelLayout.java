/*
 * Builds its wheels in code and refills them whenever the mode, step or range changes: fillWheels
 * sets the hour wheel from the range and mode, and sets the minute and second wheels to 0-59 with
 * their steps. The layout listens to all four wheels. On any selection it reports the current
 * hour, minute and second to the time listener, and those values plus the half of the day to the
 * meridiem listener. The range limits only the hour wheel.
 */
package com.zenreren.common.v522.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Time picker of three number wheels (hour, minute, second) with labels, plus an 上午/下午 wheel
 * in the 12-hour modes ({@link TimeMode}). In the 12-hour modes the hour wheel runs 1-12 within
 * the range and isAnteMeridiem tells the half of the day.
 */
public class TimeWheelLayout extends LinearLayout implements OnWheelChangedListener {

    private final NumberWheelView hourWheel;
    private final NumberWheelView minuteWheel;
    private final NumberWheelView secondWheel;
    private final WheelView meridiemWheel;
    private final TextView hourLabel;
    private final TextView minuteLabel;
    private final TextView secondLabel;
    private TimeEntity startValue = TimeEntity.target(0, 0, 0);
    private TimeEntity endValue = TimeEntity.target(23, 59, 59);
    private int timeMode = TimeMode.HOUR_24_NO_SECOND;
    private int hourStep = 1;
    private int minuteStep = 1;
    private int secondStep = 1;
    private OnTimeSelectedListener onTimeSelectedListener;
    private OnTimeMeridiemSelectedListener onTimeMeridiemSelectedListener;

    public TimeWheelLayout(Context context) {
        this(context, null);
    }

    public TimeWheelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        hourWheel = new NumberWheelView(context);
        minuteWheel = new NumberWheelView(context);
        secondWheel = new NumberWheelView(context);
        meridiemWheel = new WheelView(context);
        hourLabel = new TextView(context);
        minuteLabel = new TextView(context);
        secondLabel = new TextView(context);
        // Pads numbers to two digits, so 7 shows as 07; Locale.ROOT keeps ASCII digits whatever
        // the device language.
        WheelFormatter twoDigits = item -> item instanceof Integer ? String.format(Locale.ROOT, "%02d", (Integer) item) : String.valueOf(item);
        hourWheel.setFormatter(twoDigits);
        minuteWheel.setFormatter(twoDigits);
        secondWheel.setFormatter(twoDigits);
        List<String> meridiem = new ArrayList<>();
        meridiem.add("上午");
        meridiem.add("下午");
        meridiemWheel.setData(meridiem);
        // The meridiem wheel is added first, so it sits to the left of the hour wheel; the wheels
        // share the width by weight 1, while the labels wrap their content.
        addView(meridiemWheel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(hourWheel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(hourLabel);
        addView(minuteWheel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(minuteLabel);
        addView(secondWheel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(secondLabel);
        hourWheel.setOnWheelChangedListener(this);
        minuteWheel.setOnWheelChangedListener(this);
        secondWheel.setOnWheelChangedListener(this);
        meridiemWheel.setOnWheelChangedListener(this);
        setTimeLabel("时", "分", "秒");
        // Fills the wheels once, using the default 24-hour, no-second mode and the full-day range.
        setTimeMode(timeMode);
    }

    public void setTimeMode(int mode) {
        timeMode = mode;
        // Any mode other than the two 12-hour ones hides the meridiem wheel, and any mode other
        // than the two has-second ones hides the seconds; the hour label always stays visible.
        boolean twelve = mode == TimeMode.HOUR_12_NO_SECOND || mode == TimeMode.HOUR_12_HAS_SECOND;
        boolean seconds = mode == TimeMode.HOUR_24_HAS_SECOND || mode == TimeMode.HOUR_12_HAS_SECOND;
        meridiemWheel.setVisibility(twelve ? VISIBLE : GONE);
        secondWheel.setVisibility(seconds ? VISIBLE : GONE);
        secondLabel.setVisibility(seconds ? VISIBLE : GONE);
        // The hour range depends on the mode, so the wheels are refilled here.
        fillWheels();
    }

    public void setTimeLabel(String hour, String minute, String second) {
        hourLabel.setText(hour);
        minuteLabel.setText(minute);
        secondLabel.setText(second);
    }

    public void setTimeStep(int hourStep, int minuteStep, int secondStep) {
        // Steps below 1 become 1, so setTimeStep(0, 15, -2) fills hours and seconds one by one and
        // minutes in steps of 15.
        this.hourStep = Math.max(1, hourStep);
        this.minuteStep = Math.max(1, minuteStep);
        this.secondStep = Math.max(1, secondStep);
        fillWheels();
    }

    public void setRange(TimeEntity startValue, TimeEntity endValue) {
        // A null end point falls back to 00:00:00 or 23:59:59.
        this.startValue = startValue == null ? TimeEntity.target(0, 0, 0) : startValue;
        this.endValue = endValue == null ? TimeEntity.target(23, 59, 59) : endValue;
        fillWheels();
    }

    /** Selects the given time; in the 12-hour modes an afternoon hour selects 下午. */
    public void setDefaultValue(TimeEntity value) {
        if (value == null) {
            return;
        }
        int hour = value.getHour();
        // The mode is checked at this call, so set the mode before the default value; a later
        // switch to 12-hour does not convert an hour that was already set.
        if (isTwelveHour()) {
            meridiemWheel.setDefaultPosition(hour < 12 ? 0 : 1);
            // Maps hour 0 to 12 上午, 13 to 1 下午, and 12 to 12 下午.
            hour = hour % 12 == 0 ? 12 : hour % 12;
        }
        hourWheel.setDefaultValue(hour);
        minuteWheel.setDefaultValue(value.getMinute());
        secondWheel.setDefaultValue(value.getSecond());
    }

    public void setOnTimeSelectedListener(OnTimeSelectedListener listener) {
        onTimeSelectedListener = listener;
    }

    public void setOnTimeMeridiemSelectedListener(OnTimeMeridiemSelectedListener listener) {
        onTimeMeridiemSelectedListener = listener;
    }

    public int getSelectedHour() {
        Integer v = hourWheel.getCurrentItem();
        // A wheel with no current item reads as 0.
        return v == null ? 0 : v;
    }

    public int getSelectedMinute() {
        Integer v = minuteWheel.getCurrentItem();
        return v == null ? 0 : v;
    }

    public int getSelectedSecond() {
        Integer v = secondWheel.getCurrentItem();
        return v == null ? 0 : v;
    }

    /** True for 上午 (and always in the 24-hour modes when the hour is before noon). */
    public boolean isAnteMeridiem() {
        if (isTwelveHour()) {
            return meridiemWheel.getCurrentPosition() == 0;
        }
        return getSelectedHour() < 12;
    }

    private boolean isTwelveHour() {
        return timeMode == TimeMode.HOUR_12_NO_SECOND || timeMode == TimeMode.HOUR_12_HAS_SECOND;
    }

    private void fillWheels() {
        int startHour = startValue.getHour();
        int endHour = endValue.getHour();
        if (isTwelveHour()) {
            // The range's own hours are kept only when both ends fall in the same half of the day
            // and the start is not 0 or 12: 13:00-17:00 gives 1-5, while 09:00-15:00, or a start
            // at 0 or 12, gives the full 1-12.
            if (startHour / 12 == endHour / 12 && startHour % 12 != 0) {
                startHour = startHour % 12;
                endHour = endHour % 12;
            } else {
                startHour = 1;
                endHour = 12;
            }
        }
        // Math.max keeps the end from falling below the start: a range from 18:00 to 06:00 in
        // 24-hour mode gives the single hour 18.
        hourWheel.setRange(startHour, Math.max(startHour, endHour), hourStep);
        minuteWheel.setRange(0, 59, minuteStep);
        secondWheel.setRange(0, 59, secondStep);
    }

    @Override
    public void onWheelScrollStateChanged(WheelView view, int state) {
    }

    @Override
    public void onWheelScrolled(WheelView view, int scroll) {
    }

    @Override
    public void onWheelSelected(WheelView view, int position) {
        // Fires for a change on any wheel, including the meridiem wheel, with the values read back
        // from all the wheels.
        if (onTimeSelectedListener != null) {
            onTimeSelectedListener.onTimeSelected(getSelectedHour(), getSelectedMinute(), getSelectedSecond());
        }
        if (onTimeMeridiemSelectedListener != null) {
            onTimeMeridiemSelectedListener.onTimeSelected(getSelectedHour(), getSelectedMinute(), getSelectedSecond(), isAnteMeridiem());
        }
    }

    @Override
    public void onWheelLoopFinished(WheelView view) {
    }
}
