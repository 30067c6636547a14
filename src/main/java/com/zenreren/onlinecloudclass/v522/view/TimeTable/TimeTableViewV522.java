/*
 * Lays out a week timetable as a horizontal row of views: a fixed-width column of period numbers,
 * then seven equal-width day columns, each a FrameLayout sized to rows times 64dp. Lesson cards
 * are TextViews placed inside their day column by top margin and height, so no custom measuring or
 * drawing is needed. Every setter stores its value and calls rebuild, which throws all child views
 * away and builds the grid again from mList, mRows and the selected month and day. The grid height
 * comes from rowCount, so a lesson ending past the configured period count stretches every column.
 */
package com.zenreren.onlinecloudclass.v522.view.TimeTable;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Week timetable grid: a column of period numbers on the left and seven day columns (Monday
 * first). Each TimeTableModel is drawn as a card over its day column from its first to its last
 * period; tapping a card hands its model to the Callback. Lessons of the selected month/day are
 * drawn highlighted.
 */
public class TimeTableViewV522 extends LinearLayout {

    /**
     * Number of day columns; a model's week must lie in 1..7 to be drawn, and week maps to column
     * index week - 1.
     */
    private static final int DAYS = 7;
    /**
     * Used until setLeftNumMax is called; rowCount can only raise this, never lower it.
     */
    private static final int DEFAULT_ROWS = 8;
    private static final int ROW_HEIGHT_DP = 64;
    private static final int LEFT_WIDTH_DP = 28;
    /**
     * Palette for card fills; a course picks its entry by the hash of its name, so the same course
     * name always gets the same colour.
     */
    private static final int[] CARD_COLORS = {
            Color.parseColor("#5B9BFF"), Color.parseColor("#4CC79A"), Color.parseColor("#FF9F43"),
            Color.parseColor("#A77BF3"), Color.parseColor("#F5677A"), Color.parseColor("#3FB8D0")};

    public interface Callback {
        void onClickItem(TimeTableModel model);
    }

    /**
     * Private copy of the lessons: setTimeTable copies into it, so later changes to the caller's
     * list have no effect until it is passed in again.
     */
    private final List<TimeTableModel> mList = new ArrayList<>();
    private Callback mCallback;
    private int mRows = DEFAULT_ROWS;
    /**
     * Both start at 0 until setSelectMonthDay; a card is highlighted only when its month and its
     * day both equal these.
     */
    private int mSelectMonth;
    private int mSelectDay;

    public TimeTableViewV522(Context context) {
        this(context, null);
    }

    public TimeTableViewV522(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimeTableViewV522(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        // Builds the period numbers and empty day columns straight away, so the view shows an
        // empty grid before any data arrives.
        rebuild();
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    /**
     * Number of periods (rows) a day has.
     */
    public void setLeftNumMax(int rows) {
        // Negative counts are clamped to 0; with 0 rows and no lessons the grid has no height.
        mRows = Math.max(rows, 0);
        rebuild();
    }

    /**
     * The day to highlight, e.g. today.
     */
    public void setSelectMonthDay(int month, int day) {
        mSelectMonth = month;
        mSelectDay = day;
        rebuild();
    }

    /**
     * Replaces the lessons shown. A lesson below the last row makes the grid taller.
     */
    public void setTimeTable(List<TimeTableModel> list) {
        // A null list just clears the grid, since the old lessons are removed first.
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        rebuild();
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * Takes the larger of the configured rows and the highest start or end period among all
     * lessons, including ones rebuild later skips. Example: mRows 8 with a lesson running periods
     * 9 to 10 gives 10 rows.
     */
    private int rowCount() {
        int rows = mRows;
        for (TimeTableModel model : mList) {
            rows = Math.max(rows, Math.max(model.getStartnum(), model.getEndnum()));
        }
        return rows;
    }

    private void rebuild() {
        // Starting from an empty layout keeps repeated setter calls from stacking duplicate
        // columns or cards.
        removeAllViews();
        int rows = rowCount();
        int rowHeight = dp(ROW_HEIGHT_DP);

        LinearLayout left = new LinearLayout(getContext());
        left.setOrientation(VERTICAL);
        for (int i = 1; i <= rows; i++) {
            TextView num = new TextView(getContext());
            num.setText(String.valueOf(i));
            num.setGravity(Gravity.CENTER);
            num.setTextColor(Color.parseColor("#666666"));
            num.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            left.addView(num, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight));
        }
        // The number column must have the same total height as the day columns so that row i lines
        // up with period i.
        addView(left, new LayoutParams(dp(LEFT_WIDTH_DP), rows * rowHeight));

        List<FrameLayout> columns = new ArrayList<>();
        for (int d = 0; d < DAYS; d++) {
            FrameLayout column = new FrameLayout(getContext());
            // Width 0 with weight 1 splits the space left after the number column evenly among the
            // seven days.
            LayoutParams lp = new LayoutParams(0, rows * rowHeight, 1f);
            addView(column, lp);
            columns.add(column);
        }

        for (int i = 0; i < mList.size(); i++) {
            final TimeTableModel model = mList.get(i);
            int week = model.getWeek();
            int start = model.getStartnum();
            // A lesson with no valid day or a start below 1 is skipped without error, because it
            // has no column or row to sit in.
            if (week < 1 || week > DAYS || start < 1) {
                continue;
            }
            // An end before the start is treated as a one-period lesson instead of a negative
            // height.
            int end = Math.max(start, model.getEndnum());
            boolean selected = model.getMonth() == mSelectMonth && model.getDay() == mSelectDay;
            TextView card = new TextView(getContext());
            // The classroom goes on a second line after "@" only when it is non-empty.
            card.setText(TextUtils.isEmpty(model.getClassRoomName()) ? model.getCourseName()
                    : model.getCourseName() + "\n@" + model.getClassRoomName());
            card.setTextColor(Color.WHITE);
            card.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            card.setGravity(Gravity.CENTER);
            card.setPadding(dp(2), dp(2), dp(2), dp(2));
            GradientDrawable bg = new GradientDrawable();
            bg.setCornerRadius(dp(4));
            // String.valueOf turns a null course name into the text "null", so a nameless lesson
            // still gets a fixed colour.
            int color = CARD_COLORS[Math.abs(String.valueOf(model.getCourseName()).hashCode()) % CARD_COLORS.length];
            bg.setColor(color);
            // The selected day is shown by a 2dp stroke over the normal fill, not by a different
            // fill colour.
            if (selected) {
                bg.setStroke(dp(2), Color.parseColor("#FFC107"));
            }
            card.setBackground(bg);
            card.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The callback is read at click time, so setCallback may be called before or
                    // after the cards are built.
                    if (mCallback != null) {
                        mCallback.onClickItem(model);
                    }
                }
            });
            // The card spans end - start + 1 rows minus 2dp; with the 1dp top margin offset this
            // leaves a 1dp gap above and below.
            FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    (end - start + 1) * rowHeight - dp(2));
            // Example: start 3, end 4 gives a top margin of 2 * 64 + 1 = 129dp and a height of 2 *
            // 64 - 2 = 126dp.
            flp.topMargin = (start - 1) * rowHeight + dp(1);
            flp.leftMargin = dp(1);
            flp.rightMargin = dp(1);
            // Several lessons on the same day and period are stacked in the same FrameLayout, the
            // later one drawn on top.
            columns.get(week - 1).addView(card, flp);
        }
    }
}
