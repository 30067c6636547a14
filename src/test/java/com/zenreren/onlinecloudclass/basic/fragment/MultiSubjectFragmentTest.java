/*
 * For stu11, whose school uses multiple schedules, the 课表 tab shows week 15 with the scheme 小学作息.
 * The scheme picker popup lists that scheme once. Going back one week shows a past 科学 lesson, and
 * tapping it starts the on-demand player, not a live screen.
 */
package com.zenreren.onlinecloudclass.basic.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.zenreren.onlinecloudclass.R;
import com.zenreren.onlinecloudclass.basic.BasicHomeTestBase;
import com.zenreren.onlinecloudclass.basic.activities.MainActivity2;

import org.junit.Test;

public class MultiSubjectFragmentTest extends BasicHomeTestBase {

    @Test
    public void multiScheduleSchoolShowsItsSchemeWeekAndReplaysPastLessons() throws Exception {
        // stu11's school S-0002 is listed in the app's asset multi_schedule_schools.txt
        MainActivity2 home = openHome("stu11", "5300");
        assertTrue(clickText(home.getWindow().getDecorView(), "课表"));
        TextView week = home.findViewById(R.id.tv_baseframework_activity_week_table_week_number);
        // The week label loads asynchronously, so it is polled for up to 10; contentEquals
        // compares the CharSequence from getText without converting it.
        assertTrue(waitFor(() -> "第15周课表".contentEquals(week.getText()), 10));
        assertEquals("小学作息", ((TextView) home.findViewById(R.id.tv_scheme)).getText().toString());
        // the scheme picker lists each scheme of the class hours once
        home.findViewById(R.id.tv_scheme).performClick();
        idle(1);
        // The picker is read from Robolectric's latest popup window on the application shadow;
        // dismissing it afterwards uncovers the table for the taps that follow.
        View picker = org.robolectric.Shadows.shadowOf(app).getLatestPopupWindow().getContentView();
        assertEquals(java.util.Collections.singletonList("小学作息"), texts(picker));
        org.robolectric.Shadows.shadowOf(app).getLatestPopupWindow().dismiss();

        home.findViewById(R.id.iv_baseframework_activity_week_table_up_week).performClick();
        // Both conditions are awaited together, because the label can change before the table's
        // cells for week 14 are loaded.
        assertTrue(waitFor(() -> "第14周课表".contentEquals(week.getText())
                && find(home.findViewById(R.id.mswgv_baseframework_activity_week_table_schedule), "科学") != null, 10));
        while (nextStarted() != null) {
            // drop what the home started so far
        }
        View table = home.findViewById(R.id.mswgv_baseframework_activity_week_table_schedule);
        // clickText is limited to the table, so only a 科学 cell of the timetable is tapped.
        assertTrue(clickText(table, "科学")); // last week's lesson: its replay
        assertEquals("com.zenreren.wlzd.bodplay.ui.WlzdBodPlay2Activity", nextStarted().getComponent().getClassName());
    }
}
