package com.zenreren.onlinecloudclass.basic.fragment;

import static org.junit.Assert.assertTrue;

import com.zenreren.onlinecloudclass.R;
import com.zenreren.onlinecloudclass.basic.BasicHomeTestBase;
import com.zenreren.onlinecloudclass.basic.activities.MainActivity2;

import org.junit.Test;

import java.util.List;

public class SubjectFragmentTest extends BasicHomeTestBase {

    @Test
    public void timetableShowsTheClassWeekAndSwitchesWeeks() throws Exception {
        MainActivity2 home = openHome("stu01", "5300");
        assertTrue(clickText(home.getWindow().getDecorView(), "课表"));
        idle(2);
        List<String> texts = texts(home);
        assertTrue(texts.contains("第15周课表"));
        assertTrue(texts.toString().contains("物理实验"));

        home.findViewById(R.id.iv_baseframework_activity_week_table_next_week).performClick();
        idle(2);
        assertTrue(texts(home).contains("第16周课表"));
    }
}
