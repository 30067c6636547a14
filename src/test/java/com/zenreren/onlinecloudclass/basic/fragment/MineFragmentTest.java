/*
 * Visits two on-demand courses from 点播's 推荐 tab, then checks the 我的 page. The avatar must be the
 * bitmap of the served picture. The watch history screen opened from 观看历史 must group the visits
 * under a day header, leave out live entries and put the day's latest visit first. The order of
 * the two visits is what the final index assertion relies on.
 */
package com.zenreren.onlinecloudclass.basic.fragment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.zenreren.onlinecloudclass.R;
import com.zenreren.onlinecloudclass.basic.BasicHomeTestBase;
import com.zenreren.onlinecloudclass.basic.activities.MainActivity2;
import com.zenreren.onlinecloudclass.basic.activities.TrackActivity;
import com.zenreren.wlzd.bodplay.ui.WlzdBodPlay2Activity;

import org.junit.Test;

import java.util.List;

public class MineFragmentTest extends BasicHomeTestBase {

    @Test
    public void watchHistoryListsTheUsersPlayableCoursesByDay() throws Exception {
        MainActivity2 home = openHome("stu01", "5350");
        // two visits today, from 点播's 推荐 tab
        assertTrue(clickText(home.getWindow().getDecorView(), "点播"));
        idle(1);
        ((com.google.android.material.tabs.TabLayout) home.findViewById(R.id.material_tablayout)).getTabAt(1).select();
        idle(2);
        assertTrue(clickText(home.getWindow().getDecorView(), "一次函数精讲"));
        // Each openPlayer call opens the started player with that course's time range; 名师讲堂：阅读方法
        // is opened second, so it is the newest visit.
        openPlayer(startedFor(WlzdBodPlay2Activity.class), "2026-12-02 10:00:00-10:45:00");
        assertTrue(clickText(home.getWindow().getDecorView(), "名师讲堂：阅读方法"));
        openPlayer(startedFor(WlzdBodPlay2Activity.class), "2026-12-01 08:00:00-08:45:00");
        assertTrue(clickText(home.getWindow().getDecorView(), "我的"));
        idle(1);
        // the page shows the user's picture (PhotoPath: the served images/head.png)
        View page = null;
        // Keeps the view of the last MineFragment among the manager's fragments; if there is none,
        // page stays null and the findViewById below throws.
        for (androidx.fragment.app.Fragment f : home.getSupportFragmentManager().getFragments()) {
            page = f instanceof MineFragment ? f.getView() : page;
        }
        Drawable head = ((ImageView) page.findViewById(R.id.civ_head)).getDrawable();
        // A single pixel is compared with the served picture's colour, so a drawable from any
        // other source fails even when it is a BitmapDrawable.
        assertTrue(String.valueOf(head), head instanceof BitmapDrawable
                && ((BitmapDrawable) head).getBitmap().getPixel(1, 1) == 0xFF9FB8D0);
        // Drains the started intents, so startedFor below finds the TrackActivity intent of the
        // 观看历史 tap.
        while (nextStarted() != null) {
            // drop what the home started so far
        }
        assertTrue(clickText(home.getWindow().getDecorView(), "观看历史"));
        Intent track = startedFor(TrackActivity.class);
        assertNotNull(track);
        TrackActivity history = open(track);
        idle(2);
        List<String> texts = texts(history);
        assertTrue(texts.contains("12月12日"));
        assertTrue(texts.contains("一次函数精讲"));
        assertFalse(texts.contains("班会直播")); // a live entry (typeFlag 1) is not listed
        assertTrue(texts.toString(), texts.indexOf("名师讲堂：阅读方法") < texts.indexOf("一次函数精讲")); // today's newest visit first
    }
}
