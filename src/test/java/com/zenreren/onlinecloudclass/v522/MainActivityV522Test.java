package com.zenreren.onlinecloudclass.v522;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.zenreren.common.v522.bean.CourseStateV522;
import com.zenreren.onlinecloudclass.R;
import com.zenreren.wlzd.bodplay.v522.WlzdBodPlayActivityV522;

import com.zenreren.onlinecloudclass.v5.HomeTestBase;

import org.junit.Test;
import org.robolectric.Shadows;

import java.util.List;

import stubserver.HomeV522Routes;

public class MainActivityV522Test extends HomeTestBase {

    @Test
    public void routerOpensV522HomeWithItsTabs() throws Exception {
        Intent next = routeAfterSignIn("stu01");
        assertEquals(MainActivityV522.class.getName(), next.getComponent().getClassName());
        MainActivityV522 home = open(next);
        idle(3);
        assertTrue(texts(home).containsAll(java.util.Arrays.asList("首页", "学习", "我的")));
    }

    /** In a teacher-series course opened from the home, tapping the teacher shows the home's follow-teacher popup
     *  with the teacher; its follow button (the student follows him already) unfollows the teacher on the server. */
    @Test
    public void teacherPopupShowsTheTeacherAndUnfollows() throws Exception {
        MainActivityV522 home = home("stu01");
        WlzdBodPlayActivityV522.enterInByCampusActivity(home, "SCH-1001", "tea01", "C-0101", "T-2026-1", "CN-1001", 3,
                CourseStateV522.BOD);
        WlzdBodPlayActivityV522 player = open(nextStarted());
        idle(2);
        player.findViewById(com.zenreren.ijkvideoviewlib.R.id.stv_center_bg).performClick();
        idle(2);
        View popup = Shadows.shadowOf(app).getLatestPopupWindow().getContentView();
        List<String> shown = texts(popup);
        assertTrue(shown.toString(), shown.contains("张老师"));
        assertTrue(follows().contains(new JsonPrimitive("tea01")));
        popup.findViewById(R.id.stv_attention).performClick();
        idle(2);
        assertFalse(follows().toString(), follows().contains(new JsonPrimitive("tea01")));
    }

    private JsonArray follows() {
        JsonElement mine = HomeV522Routes.v5(server.getData()).getAsJsonObject("bod").getAsJsonObject("follows").get("stu01");
        return mine == null ? new JsonArray() : mine.getAsJsonArray();
    }

    /** A parent's home first fetches the bound student's id, then shows that student's lessons; its 作业 tab lists the
     *  student's tasks (the parent's user id jz_stu01 asks for those of stu01). */
    @Test
    public void parentSeesTheBoundStudentsLessonsAndHomework() throws Exception {
        MainActivityV522 home = home("par01");
        assertTrue(texts(home).toString(), texts(home).contains("勾股定理"));
        home.findViewById(R.id.bt_homework).performClick();
        idle(2);
        assertTrue(texts(home).toString(), texts(home).contains("古诗默写") && !texts(home).contains("暂无作业"));
    }
}
