/*
 * Two tests on the 课表 tab for stu01. The first checks the week-15 timetable and that the next-week
 * arrow moves it to week 16. The second checks that tapping a live lesson's cell starts the live
 * screen, whose player is polled until it plays room R-301's stream, built from baseUrl.
 */
package com.zenreren.onlinecloudclass.basic.fragment;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.zenreren.onlinecloudclass.R;
import com.zenreren.onlinecloudclass.basic.BasicHomeTestBase;
import com.zenreren.onlinecloudclass.basic.activities.MainActivity2;
import com.zenreren.tyjx.liveplay.ui.TyjxLive2Activity;
import com.zenreren.tyjx.liveplay.util.DaniuPlayer;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.List;

public class SubjectFragmentTest extends BasicHomeTestBase {

    @Test
    public void timetableShowsTheClassWeekAndSwitchesWeeks() throws Exception {
        MainActivity2 home = openHome("stu01", "5300");
        assertTrue(clickText(home.getWindow().getDecorView(), "课表"));
        idle(2);
        List<String> texts = texts(home);
        assertTrue(texts.contains("第15周课表"));
        // The joined list is searched, so any text that merely contains 物理实验, such as a cell with
        // more text, passes.
        assertTrue(texts.toString().contains("物理实验"));

        home.findViewById(R.id.iv_baseframework_activity_week_table_next_week).performClick();
        idle(2);
        assertTrue(texts(home).contains("第16周课表"));
    }

    @Test
    public void aLiveLessonsCellPlaysItsClassroomsStream() throws Exception {
        MainActivity2 home = openHome("stu01", "5350");
        assertTrue(clickText(home.getWindow().getDecorView(), "课表"));
        idle(2);
        while (nextStarted() != null) {
            // drop what the home started so far
        }
        assertTrue(clickText(home.getWindow().getDecorView(), "数学")); // Monday's second lesson, live now
        Intent started = startedWithin(TyjxLive2Activity.class, 5);
        assertNotNull(started);
        TyjxLive2Activity live = open(started);
        // mGiraffePlayer is a private field, so it is read through reflection.
        Field f = TyjxLive2Activity.class.getDeclaredField("mGiraffePlayer");
        f.setAccessible(true);
        DaniuPlayer player = (DaniuPlayer) f.get(live);
        // The expected URL is the test server's baseUrl plus "live/R-301/cmb_1080P.flv"; it is
        // polled for up to 10 because the player gets it after the screen opens.
        assertTrue(waitFor(() -> (baseUrl + "live/R-301/cmb_1080P.flv").equals(player.getUrl()), 10));
        assertTrue(texts(live).toString(), texts(live).contains("301教室"));
    }
}
