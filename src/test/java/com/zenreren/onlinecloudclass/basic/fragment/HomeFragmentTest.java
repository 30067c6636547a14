package com.zenreren.onlinecloudclass.basic.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.zenreren.listenclass.bean.ClassInfo;
import com.zenreren.listenclass.util.TcpUtil;
import com.zenreren.onlinecloudclass.basic.BasicHomeTestBase;
import com.zenreren.onlinecloudclass.basic.activities.MainActivity2;
import com.zenreren.tyjx.liveplay.ui.TyjxLive2Activity;
import com.zenreren.tyjx.liveplay.util.DaniuPlayer;

import org.json.JSONObject;
import org.junit.Test;

import java.util.List;

import stubserver.TeacherPcStandIn;

public class HomeFragmentTest extends BasicHomeTestBase {

    @Test
    public void todayTimelineComesFromServerAndTapsOpenTheLesson() throws Exception {
        MainActivity2 home = openHome("stu01", "5350");
        List<String> texts = texts(home);
        assertTrue(texts.contains("语文古诗鉴赏"));
        assertTrue(texts.contains("数学函数复习"));
        assertTrue(texts.contains("英语听说训练"));
        while (nextStarted() != null) {
            // drop what the home started so far
        }

        String today = java.time.LocalDate.now().toString(); // today's list is the device's today
        assertTrue(clickText(home.getWindow().getDecorView(), "语文古诗鉴赏"));   // ended: replay
        openPlayer(nextStarted(), today + " 08:00:00-08:45:00");

        assertTrue(clickText(home.getWindow().getDecorView(), "数学函数复习"));   // live now
        Intent live = startedFor(TyjxLive2Activity.class);
        assertNotNull(live);
        TyjxLive2Activity screen = open(live);
        DaniuPlayer player = (DaniuPlayer) field(screen, "mGiraffePlayer");
        assertTrue(waitFor(() -> player.getUrl() != null, 10)); // the lesson's stream plays
        assertTrue(texts(screen).toString(), texts(screen).contains(today + " 10:00~10:45")); // the list's times

        // the replay watched is in Mine's watch history, under today (the live lesson is not: history lists on demand)
        assertTrue(clickText(home.getWindow().getDecorView(), "我的"));
        idle(1);
        home.findViewById(com.zenreren.onlinecloudclass.R.id.hiv_track).performClick();
        android.app.Activity track = open(startedFor(com.zenreren.onlinecloudclass.basic.activities.TrackActivity.class));
        waitFor(() -> texts(track).contains("语文古诗鉴赏"), 5);
        List<String> watched = texts(track);
        assertTrue(watched.toString(), watched.contains(com.zenreren.common.util.ToolUtil.getMonthDay(today))
                && watched.contains("语文古诗鉴赏") && !watched.contains("数学函数复习"));
    }

    private static Object field(Object owner, String name) throws Exception {
        java.lang.reflect.Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    @Test
    public void onlyANoticeForTodaysLessonRefreshesTheTimeline() throws Exception {
        MainActivity2 home = openHome("stu01", "5300");
        View root = home.getWindow().getDecorView();
        assertTrue(waitFor(() -> find(root, "英语听说训练") != null, 10));
        // the English lesson starts: the server has it live, the app is told by a "LiveNewMsg" broadcast
        server.getData().root().getAsJsonObject("basicHome").getAsJsonObject("todaySchedule")
                .getAsJsonArray("stu01").get(0).getAsJsonObject().addProperty("courseState", 1);
        while (nextStarted() != null) {
            // drop what the home started so far
        }
        app.sendBroadcast(new Intent("LiveNewMsg").putExtra("timetable_info", "{\"CourseID\":\"LC-0099\",\"Operation\":\"start\"}"));
        idle(2);
        assertTrue(clickText(root, "英语听说训练"));
        assertNull(nextStarted()); // another class's notice: still shown as to come

        app.sendBroadcast(new Intent("LiveNewMsg").putExtra("timetable_info", "{\"CourseID\":\"LC-0003\",\"Operation\":\"start\"}"));
        Intent live = null;
        for (int i = 0; i < 10 && live == null; i++) { // tapped once the timeline is reloaded
            idle(1);
            assertTrue(clickText(root, "英语听说训练"));
            live = nextStarted();
        }
        assertNotNull(live);
        assertEquals("com.zenreren.tyjx.liveplay.ui.TyjxLive2Activity", live.getComponent().getClassName());
    }

    @Test
    public void aTeacherStartingInTheLessonsRoomLetsItsTapOpenTheListenClass() throws Exception {
        TeacherPcStandIn teacher = new TeacherPcStandIn();
        teacher.start();
        try {
            // on the school's Wi-Fi (the classroom's messages count only there)
            onSchoolWifi();
            MainActivity2 home = openHome("stu01", "5300");
            // the teacher's PC of room R-301 announces the class (MT_TeacherStart, class C-0101 of the student)
            String start = "MT|MT_TeacherStart|" + teacher.host() + "|" + teacher.port() + "|C-0101|李班主任||七年级1班|C-0101"
                    + "|||||listen|2|80|301教室|10:00|R-301";
            app.sendBroadcast(new Intent("LiveNewMsg").putExtra("class_res_info",
                    new JSONObject().put("Operation", start).toString()));
            idle(2);
            while (nextStarted() != null) {
                // drop what the home started so far
            }
            assertTrue(clickText(home.getWindow().getDecorView(), "七年级1班")); // the live lesson, now in its room
            Intent listen = startedWithin(30);
            assertNotNull(listen);
            assertEquals("com.zenreren.listenclass.ui.MaterialShowActivity", listen.getComponent().getClassName());
            assertEquals("LC-0002", ((ClassInfo) listen.getSerializableExtra("data")).getCourseID());
        } finally {
            TcpUtil.getInstance().disconnect();
            teacher.stop();
        }
    }
}
