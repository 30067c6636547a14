package com.zenreren.onlinecloudclass.basic.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.zenreren.common.version.VersionAnalyse;
import com.zenreren.onlinecloudclass.R;
import com.zenreren.onlinecloudclass.basic.BasicHomeTestBase;
import com.zenreren.onlinecloudclass.basic.activities.MainActivity2;

import org.junit.Test;

public class MultiSubjectFragmentTest extends BasicHomeTestBase {

    @Test
    public void multiScheduleSchoolShowsItsSchemeWeekAndReplaysPastLessons() throws Exception {
        VersionAnalyse.addMultiScheduleSchool("S-0001"); // the school runs the multi-schedule timetable
        MainActivity2 home = openHome("stu01", "5300");
        assertTrue(clickText(home.getWindow().getDecorView(), "课表"));
        TextView week = home.findViewById(R.id.tv_baseframework_activity_week_table_week_number);
        assertTrue(waitFor(() -> "第15周课表".contentEquals(week.getText()), 10));
        assertEquals("冬季作息", ((TextView) home.findViewById(R.id.tv_scheme)).getText().toString());

        home.findViewById(R.id.iv_baseframework_activity_week_table_up_week).performClick();
        assertTrue(waitFor(() -> "第14周课表".contentEquals(week.getText())
                && find(home.findViewById(R.id.mswgv_baseframework_activity_week_table_schedule), "物理") != null, 10));
        while (nextStarted() != null) {
            // drop what the home started so far
        }
        View table = home.findViewById(R.id.mswgv_baseframework_activity_week_table_schedule);
        assertTrue(clickText(table, "物理")); // last week's lesson: its replay
        assertEquals("com.zenreren.wlzd.bodplay.ui.WlzdBodPlay2Activity", nextStarted().getComponent().getClassName());
    }
}
