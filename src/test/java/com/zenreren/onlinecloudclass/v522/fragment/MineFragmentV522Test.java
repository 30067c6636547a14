package com.zenreren.onlinecloudclass.v522.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.zenreren.onlinecloudclass.R;
import com.zenreren.onlinecloudclass.v5.HomeTestBase;
import com.zenreren.onlinecloudclass.v522.Activity.AttentionActivityV522;
import com.zenreren.onlinecloudclass.v522.Activity.CollectActivityV522;
import com.zenreren.onlinecloudclass.v522.Activity.SubjectTableActivityV522;
import com.zenreren.onlinecloudclass.v522.Activity.TrackActivityV522;
import com.zenreren.onlinecloudclass.v522.MainActivityV522;
import com.zenreren.wlzd.bodplay.v522.WlzdBodPlayActivityV522;

import org.junit.Test;

import java.util.List;

public class MineFragmentV522Test extends HomeTestBase {

    /** taps an entry of Mine, checks the screen it starts and opens it */
    private List<String> entry(MainActivityV522 home, int id, Class<? extends Activity> screen) throws Exception {
        home.findViewById(id).performClick();
        Intent started = nextStarted();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        Activity page = open(started);
        idle(2);
        return texts(page);
    }

    /** Mine shows the signed-in user and opens the V522 collection, attention and track screens with the user's
     *  collected courses, followed teachers and watch history. */
    @Test
    public void mineShowsTheUserAndOpensItsScreens() throws Exception {
        MainActivityV522 home = home("stu01");
        showPage(home, 1);
        assertTrue(texts(home).toString(), texts(home).contains("王小明"));
        List<String> collected = entry(home, R.id.tv_collect, CollectActivityV522.class);
        // ended courses: on demand, not labelled live
        assertTrue(collected.toString(), collected.contains("牛顿第一定律回放") && !collected.contains("直播中"));
        List<String> followed = entry(home, R.id.tv_attention, AttentionActivityV522.class);
        assertTrue(followed.toString(), followed.contains("张老师"));
        List<String> watched = entry(home, R.id.hiv_track, TrackActivityV522.class);
        assertTrue(watched.toString(), watched.contains("名著导读公开课") && !watched.contains("直播中"));
    }

    /** A lesson's replay (reported by its courseNo) opened twice from the week timetable is in the track once. */
    @Test
    public void trackListsAReplayOpenedTwiceOnce() throws Exception {
        MainActivityV522 home = home("stu01");
        SubjectTableActivityV522 table = tapAndOpen(home.findViewById(R.id.iv_calendar), SubjectTableActivityV522.class);
        idle(3);
        table.findViewById(R.id.iv_baseframework_activity_week_table_up_week).performClick();
        idle(3);
        android.view.View cell = findText(table.getWindow().getDecorView(), "几何初步\n@一号录播室");
        while (!cell.hasOnClickListeners()) {
            cell = (android.view.View) cell.getParent();
        }
        for (int i = 0; i < 2; i++) {
            tapAndOpen(cell, WlzdBodPlayActivityV522.class);
            idle(2);
        }
        showPage(home, 1);
        List<String> watched = entry(home, R.id.hiv_track, TrackActivityV522.class);
        assertEquals(watched.toString(), 1, java.util.Collections.frequency(watched, "几何初步"));
    }
}
