package com.zenreren.wlzd.bodplay.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.zenreren.onlinecloudclass.basic.BasicHomeTestBase;
import com.zenreren.onlinecloudclass.basic.activities.MainActivity2;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import stubserver.BasicHomeRoutes;

/** The basic "2.0" on-demand player as the basic home's lists open a recorded course. */
public class WlzdBodPlay2ActivityTest extends BasicHomeTestBase {

    @Test
    public void aHeldTimetableLessonShowsItsCourseAndTheVisitIsRecorded() throws Exception {
        java.util.List<String> media = media();
        MainActivity2 home = openHome("stu01", "5350");
        assertTrue(clickText(home.getWindow().getDecorView(), "课表"));
        idle(2);
        while (nextStarted() != null) {
            // drop what the home started so far
        }
        assertTrue(clickText(home.getWindow().getDecorView(), "语文")); // Monday's first lesson, held today
        WlzdBodPlay2Activity player = openPlayer(startedWithin(WlzdBodPlay2Activity.class, 5),
                "2026-12-14 08:00:00-08:45:00");
        assertTrue(texts(player).contains("301教室"));
        assertEquals("C-0101_2026-12-14_1", server.getData().root().getAsJsonObject("players").getAsJsonArray("history")
                .get(0).getAsJsonObject().get("courseid").getAsString());
        assertTrue(server.getData().root().getAsJsonObject("basicMine").getAsJsonArray("resourceUse").toString()
                .contains("\"ResourceID\":\"C-0101_2026-12-14_1\"")); // the resource-use report
        // the lesson's recording plays, titled by its camera (the composite picture)
        assertTrue(media.toString(), waitFor(() -> media.contains(stubserver.CommonRoutes.services().fileUrl("lesson1.mp4")), 5));
        assertEquals("合成画面", ((android.widget.TextView) player.findViewById(com.zenreren.wlzd.bodplay.R.id.tv_screen_switch)).getText().toString());
    }

    @Test
    public void leavingALessonReportsTheSystemUseAndTheStudy() throws Exception {
        MainActivity2 home = openHome("stu01", "5350");
        assertTrue(clickText(home.getWindow().getDecorView(), "课表"));
        idle(2);
        while (nextStarted() != null) {
            // drop what the home started so far
        }
        assertTrue(clickText(home.getWindow().getDecorView(), "语文"));
        ActivityController<WlzdBodPlay2Activity> player =
                Robolectric.buildActivity(WlzdBodPlay2Activity.class, startedWithin(WlzdBodPlay2Activity.class, 5)).setup();
        idle(2);
        Thread.sleep(10_000); // the home reports a study of 10 s and more
        player.pause().stop().destroy();
        JsonObject mine = server.getData().root().getAsJsonObject("basicMine");
        assertTrue(waitFor(() -> mine.has("systemUse") && mine.has("studyScores"), 5));
        assertTrue(mine.get("systemUse").toString().contains("\"userId\":\"stu01\",\"visitModule\":\"D05002\""));
        assertTrue(mine.get("studyScores").toString().contains("\"ActID\":\"BC-0101_2026-12-14_1\""));
    }

    @Test
    public void aCourseGoneFromTheServerOffersOnlyExit() throws Exception {
        MainActivity2 home = openHome("stu01", "5350");
        assertTrue(clickText(home.getWindow().getDecorView(), "点播"));
        idle(1);
        ((com.google.android.material.tabs.TabLayout) home.findViewById(com.zenreren.onlinecloudclass.R.id.material_tablayout))
                .getTabAt(1).select(); // 推荐
        idle(2);
        for (JsonObject r : BasicHomeRoutes.records(server.getData(), "BC-0002")) {
            r.addProperty("courseID", "BC-GONE"); // withdrawn after the list was shown
        }
        while (nextStarted() != null) {
            // drop what the home started so far
        }
        assertTrue(clickText(home.getWindow().getDecorView(), "一次函数精讲"));
        open(startedWithin(WlzdBodPlay2Activity.class, 5));
        idle(2);
        assertTrue(dialogTexts().toString(), dialogTexts().contains("抱歉，暂无课程资源~"));
    }
}
