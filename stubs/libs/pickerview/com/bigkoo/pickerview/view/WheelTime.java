/* Stand-in for the Android-PickerView library com.bigkoo.pickerview (not served by the registry):
 * drives up to six WheelViews (year, month, day, hour, minute, second) inside a container. Wheels
 * already in the container with the ids year/month/day/hour/min/second are used; missing ones are
 * created. Day counts follow the chosen month, and the range bounds are respected. */
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.listener.ISelectTimeCallback;
import com.contrarywind.view.WheelView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class WheelTime {

    public static DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

    private static final String[] IDS = {"year", "month", "day", "hour", "min", "second"};

    private final View view;
    private final boolean[] type;
    private final WheelView[] wheels = new WheelView[6];
    private ISelectTimeCallback mSelectChangeCallback;

    private int startYear = 1900;
    private int endYear = 2100;
    private int startMonth = 1;
    private int endMonth = 12;
    private int startDay = 1;
    private int endDay = 31;
    private Calendar rangeStart;
    private Calendar rangeEnd;
    private boolean lunar;

    // values currently shown (month is 1-based)
    private int currentYear;
    private int currentMonth = 1;
    private int currentDay = 1;

    /**
     * The gravity argument is ignored here, so items are always centred; the library passes
     * gravity on to each wheel. Wheels missing from the container are created here. The library
     * only looks its wheels up by its own ids and never creates them.
     */
    public WheelTime(View view, boolean[] type, int gravity, int textSize) {
        this.view = view;
        this.type = type == null ? new boolean[]{true, true, true, true, true, true} : type;
        Context context = view.getContext();
        float scaled = context.getResources().getDisplayMetrics().scaledDensity;
        for (int i = 0; i < 6; i++) {
            WheelView wheel = null;
            int id = context.getResources().getIdentifier(IDS[i], "id", context.getPackageName());
            if (id != 0) {
                View found = view.findViewById(id);
                if (found instanceof WheelView) {
                    wheel = (WheelView) found;
                }
            }
            if (wheel == null) {
                wheel = new WheelView(context);
                if (view instanceof ViewGroup) {
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
                    lp.gravity = Gravity.CENTER_VERTICAL;
                    ((ViewGroup) view).addView(wheel, lp);
                }
            }
            wheel.setTextSize(textSize * scaled);
            wheel.setVisibility(this.type.length > i && this.type[i] ? View.VISIBLE : View.GONE);
            final int column = i;
            wheel.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    onWheelChanged(column);
                }
            });
            wheels[i] = wheel;
        }
    }

    /**
     * This only stores the flag, so the stub never shows lunar dates. In the library, setPicker
     * switches the wheels to a lunar calendar when this is on.
     */
    public void setLunarMode(boolean lunar) {
        this.lunar = lunar;
    }

    public boolean isLunarMode() {
        return lunar;
    }

    public void setStartYear(int startYear) {
        this.startYear = startYear;
    }

    public void setEndYear(int endYear) {
        this.endYear = endYear;
    }

    /** Bounds the choice to [start, end]; either may be null. */
    public void setRangDate(Calendar start, Calendar end) {
        rangeStart = start;
        rangeEnd = end;
        if (start != null) {
            startYear = start.get(Calendar.YEAR);
        }
        if (end != null) {
            endYear = end.get(Calendar.YEAR);
        }
    }

    public void setPicker(int year, int month, int day) {
        setPicker(year, month, day, 0, 0, 0);
    }

    /** month is zero-based, as in Calendar.MONTH. */
    public void setPicker(int year, int month, int day, int hour, int minute, int second) {
        year = Math.max(startYear, Math.min(endYear, year));
        currentYear = year;
        wheels[0].setItems(range(startYear, endYear));
        wheels[0].setCurrentItem(year - startYear);
        fillMonths(year);
        wheels[1].setCurrentItem(Math.max(0, month + 1 - minMonth(year)));
        fillDays(year, selectedMonth());
        wheels[2].setCurrentItem(Math.max(0, day - minDay(year, selectedMonth())));
        currentMonth = selectedMonth();
        currentDay = minDay(year, currentMonth) + wheels[2].getCurrentItem();
        wheels[3].setItems(range(0, 23));
        wheels[3].setCurrentItem(hour);
        wheels[4].setItems(range(0, 59));
        wheels[4].setCurrentItem(minute);
        wheels[5].setItems(range(0, 59));
        wheels[5].setCurrentItem(second);
    }

    public void setSelectChangeCallback(ISelectTimeCallback callback) {
        mSelectChangeCallback = callback;
    }

    public String getTime() {
        int year = startYear + wheels[0].getCurrentItem();
        int month = selectedMonth();
        int day = minDay(year, month) + wheels[2].getCurrentItem();
        return year + "-" + month + "-" + day + " " + wheels[3].getCurrentItem() + ":"
                + wheels[4].getCurrentItem() + ":" + wheels[5].getCurrentItem();
    }

    public void setLabels(String year, String month, String day, String hours, String mins, String seconds) {
        String[] labels = {year, month, day, hours, mins, seconds};
        for (int i = 0; i < 6; i++) {
            if (labels[i] != null) {
                wheels[i].setLabel(labels[i]);
            }
        }
    }

    public void setTextXOffset(int year, int month, int day, int hours, int minutes, int seconds) {
        int[] offsets = {year, month, day, hours, minutes, seconds};
        for (int i = 0; i < 6; i++) {
            wheels[i].setTextXOffset(offsets[i]);
        }
    }

    public void setItemsVisible(int count) {
        for (WheelView wheel : wheels) {
            wheel.setItemsVisibleCount(count);
        }
    }

    public void setAlphaGradient(boolean alphaGradient) {
        for (WheelView wheel : wheels) {
            wheel.setAlphaGradient(alphaGradient);
        }
    }

    public void setCyclic(boolean cyclic) {
        for (WheelView wheel : wheels) {
            wheel.setCyclic(cyclic);
        }
    }

    public void setDividerColor(int color) {
        for (WheelView wheel : wheels) {
            wheel.setDividerColor(color);
        }
    }

    public void setDividerType(WheelView.DividerType dividerType) {
        for (WheelView wheel : wheels) {
            wheel.setDividerType(dividerType);
        }
    }

    public void setLineSpacingMultiplier(float multiplier) {
        for (WheelView wheel : wheels) {
            wheel.setLineSpacingMultiplier(multiplier);
        }
    }

    public void setTextColorOut(int color) {
        for (WheelView wheel : wheels) {
            wheel.setTextColorOut(color);
        }
    }

    public void setTextColorCenter(int color) {
        for (WheelView wheel : wheels) {
            wheel.setTextColorCenter(color);
        }
    }

    public void isCenterLabel(boolean centerLabel) {
        for (WheelView wheel : wheels) {
            wheel.isCenterLabel(centerLabel);
        }
    }

    public View getView() {
        return view;
    }

    private void onWheelChanged(int column) {
        int year = startYear + wheels[0].getCurrentItem();
        int month;
        if (column == 0) {
            fillMonths(year);
            month = Math.max(minMonth(year), Math.min(maxMonth(year), currentMonth));
            wheels[1].setCurrentItem(month - minMonth(year));
        } else {
            month = minMonth(year) + wheels[1].getCurrentItem();
        }
        int day;
        if (column <= 1) {
            fillDays(year, month);
            day = Math.max(minDay(year, month), Math.min(maxDay(year, month), currentDay));
            wheels[2].setCurrentItem(day - minDay(year, month));
        } else {
            day = minDay(year, month) + wheels[2].getCurrentItem();
        }
        currentYear = year;
        currentMonth = month;
        currentDay = day;
        if (mSelectChangeCallback != null) {
            mSelectChangeCallback.onTimeSelectChanged();
        }
    }

    private int selectedMonth() {
        int year = startYear + wheels[0].getCurrentItem();
        return minMonth(year) + wheels[1].getCurrentItem();
    }

    private int minMonth(int year) {
        return rangeStart != null && year == rangeStart.get(Calendar.YEAR) ? rangeStart.get(Calendar.MONTH) + 1 : startMonth;
    }

    private int maxMonth(int year) {
        return rangeEnd != null && year == rangeEnd.get(Calendar.YEAR) ? rangeEnd.get(Calendar.MONTH) + 1 : endMonth;
    }

    private int minDay(int year, int month) {
        return rangeStart != null && year == rangeStart.get(Calendar.YEAR) && month == rangeStart.get(Calendar.MONTH) + 1
                ? rangeStart.get(Calendar.DAY_OF_MONTH) : startDay;
    }

    private int maxDay(int year, int month) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        int days = Math.min(endDay, c.getActualMaximum(Calendar.DAY_OF_MONTH));
        if (rangeEnd != null && year == rangeEnd.get(Calendar.YEAR) && month == rangeEnd.get(Calendar.MONTH) + 1) {
            days = Math.min(days, rangeEnd.get(Calendar.DAY_OF_MONTH));
        }
        return days;
    }

    private void fillMonths(int year) {
        wheels[1].setItems(range(minMonth(year), Math.max(minMonth(year), maxMonth(year))));
    }

    private void fillDays(int year, int month) {
        wheels[2].setItems(range(minDay(year, month), Math.max(minDay(year, month), maxDay(year, month))));
    }

    private static List<String> range(int from, int to) {
        List<String> items = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            items.add(i < 10 ? "0" + i : String.valueOf(i));
        }
        return items;
    }
}
