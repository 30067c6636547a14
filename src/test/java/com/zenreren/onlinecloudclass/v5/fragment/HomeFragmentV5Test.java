package com.zenreren.onlinecloudclass.v5.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zenreren.onlinecloudclass.v5.HomeTestBase;
import com.zenreren.onlinecloudclass.v5.activity.MainActivityV5;
import com.zenreren.wlzd.bodplay.R;
import com.zenreren.wlzd.bodplay.v5.WlzdBodPlayActivityV5;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.HomeV522Routes;

public class HomeFragmentV5Test extends HomeTestBase {

    /** whether a toast (a plain one, or one with its own view) showed the text */
    private boolean toasted(String text) {
        for (android.widget.Toast toast : org.robolectric.Shadows.shadowOf(app).getShownToasts()) {
            if (ShadowToast.showedToast(text) || toast.getView() != null && findText(toast.getView(), text) != null) {
                return true;
            }
        }
        return false;
    }

    /** the screen of the player playerOfEndedLesson opened, to leave it */
    private ActivityController<WlzdBodPlayActivityV5> playerScreen;

    /** the V5 home's player of today's ended lesson 勾股定理 (L-1001), opened by tapping its card */
    private WlzdBodPlayActivityV5 playerOfEndedLesson() throws Exception {
        server.getData().root().addProperty("version", "5405");
        MainActivityV5 home = home("stu01");
        View card = findText(home.getWindow().getDecorView(), "勾股定理");
        while (!card.hasOnClickListeners()) {
            card = (View) card.getParent();
        }
        card.performClick();
        Intent started = nextStarted();
        assertEquals(WlzdBodPlayActivityV5.class.getName(), started.getComponent().getClassName());
        playerScreen = Robolectric.buildActivity(WlzdBodPlayActivityV5.class, started).setup();
        idle(3);
        return playerScreen.get();
    }

    /** Today's lesson that has ended opens the V5 on-demand player, which shows the lesson and plays its recording;
     *  the lesson is thumbed up, and leaving it keeps the report of its use (M07). */
    @Test
    public void anEndedLessonOpensTheOnDemandPlayer() throws Exception {
        WlzdBodPlayActivityV5 player = playerOfEndedLesson();
        List<String> texts = texts(player);
        assertTrue(texts.toString(), texts.contains("勾股定理(张老师)") && texts.contains("一号录播室"));
        // the teacher the timeline hands over (its courseUser)
        assertTrue(texts.toString(), texts.contains("(主讲老师：张老师)"));
        assertFalse(texts.toString(), texts.contains("抱歉，暂无课程资源~") || texts.contains("抱歉，暂无视频资源~"));
        TextView screen = player.findViewById(R.id.tv_screen_switch);
        assertEquals(View.VISIBLE, screen.getVisibility());
        assertTrue(screen.getText().toString(), screen.getText().toString().endsWith("lesson1.mp4"));
        assertFalse(player.isFinishing());

        // thumb up: kept by the server, the count follows
        TextView thumb = player.findViewById(R.id.tv_thumb_num);
        assertEquals("0", thumb.getText().toString());
        thumb.performClick();
        idle(2);
        assertEquals("1", thumb.getText().toString());
        com.google.gson.JsonObject kept = server.getData().root().getAsJsonObject("players").getAsJsonArray("thumbs")
                .get(0).getAsJsonObject();
        assertEquals("L-1001", kept.get("courseId").getAsString());
        assertEquals("stu01", kept.get("userId").getAsString());

        // leaving the lesson: the home reports the use of its resource (M07), kept with the user and the lesson
        playerScreen.pause().stop().destroy();
        com.google.gson.JsonObject v5 = HomeV522Routes.v5(server.getData());
        assertTrue(waitFor(5, () -> v5.has("resourceUse")));
        com.google.gson.JsonObject used = v5.getAsJsonArray("resourceUse").get(0).getAsJsonObject();
        assertEquals("stu01", used.get("UserID").getAsString());
        assertEquals("L-1001", used.get("ResourceID").getAsString());
        assertEquals("勾股定理", used.get("ResourceName").getAsString());
    }

    /** The home loads its classrooms in class (mediateach/onlinecourse) without an error toast. */
    @Test
    public void homeLoadsWithoutANetworkError() throws Exception {
        server.getData().root().addProperty("version", "5405");
        MainActivityV5 home = home("stu01");
        assertTrue(texts(home).toString(), texts(home).contains("勾股定理"));
        for (android.widget.Toast toast : org.robolectric.Shadows.shadowOf(app).getShownToasts()) {
            View shown = toast.getView();
            List<String> said = shown == null ? new java.util.ArrayList<>() : texts(shown);
            assertFalse(said.toString(), said.toString().contains("网络错误"));
        }
        assertFalse(ShadowToast.getTextOfLatestToast(), String.valueOf(ShadowToast.getTextOfLatestToast()).contains("网络错误"));
    }

    /** A parent's home shows the class its child's course class is having now (the parent's course classes are
     *  the child's), not 暂无教学班！ */
    @Test
    public void parentSeesTheChildsClassInSession() throws Exception {
        server.getData().root().addProperty("version", "5405");
        // the teacher PC of the child's course class CC-0101-MATH is online
        HomeV522Routes.v522(server.getData()).getAsJsonArray("onlineClasses").get(0).getAsJsonObject().addProperty("teacherPort", 4000);
        MainActivityV5 home = home("par01");
        List<String> texts = texts(home);
        assertTrue(texts.toString(), texts.contains("一元一次方程") && texts.contains("三楼多媒体教室"));
        assertFalse(toasted("暂无教学班！"));
    }

    /** The player shows that the student follows the lesson's teacher; a tap unfollows, a second one follows again. */
    @Test
    public void followingTheTeacherInThePlayerIsKept() throws Exception {
        WlzdBodPlayActivityV5 player = playerOfEndedLesson();
        com.google.gson.JsonArray follows = HomeV522Routes.v5(server.getData()).getAsJsonObject("bod")
                .getAsJsonObject("follows").getAsJsonArray("stu01");
        assertTrue(follows.toString(), follows.contains(new com.google.gson.JsonPrimitive("tea01")));

        player.findViewById(R.id.iv_attention).performClick();
        idle(2);
        assertFalse(follows.toString(), follows.contains(new com.google.gson.JsonPrimitive("tea01")));
        assertTrue(toasted("已取消关注"));

        player.findViewById(R.id.iv_attention).performClick();
        idle(2);
        assertTrue(follows.toString(), follows.contains(new com.google.gson.JsonPrimitive("tea01")));
        assertTrue(toasted("关注成功"));
    }
}
