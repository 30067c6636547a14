package com.zenreren.wlzd.bodplay.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.allen.library.manage.RxUrlManager;
import com.zenreren.common.util.ConstDefine;
import com.zenreren.testsupport.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

/** The basic "2.0" on-demand player as MainActivity2 opens a recorded course (enterIn with the course's fields). */
public class WlzdBodPlay2ActivityTest extends AppTestBase {

    private WlzdBodPlay2Activity openCourse(String courseId, String courseName) throws Exception {
        signIn("stu01", "123456");
        // the state MainActivity2 leaves: the D70 address, set as the default of RxHttpUtils
        ConstDefine.WebUrl = baseUrl;
        RxUrlManager.getInstance().clear().setUrl(ConstDefine.WebUrl);
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        WlzdBodPlay2Activity.enterIn(home, courseId, courseName, "张老师", "七年级1班教室", "语文");
        Intent started = nextStarted();
        assertEquals(WlzdBodPlay2Activity.class.getName(), started.getComponent().getClassName());
        WlzdBodPlay2Activity activity = open(started);
        idle(2);
        return activity;
    }

    @Test
    public void courseInfoIsShownAndTheVisitIsRecorded() throws Exception {
        WlzdBodPlay2Activity activity = openCourse("SCH-1001", "古诗词鉴赏");
        List<String> texts = texts(activity);
        assertTrue(texts.toString(), texts.contains("古诗词鉴赏"));
        assertTrue(texts.toString(), texts.contains("语文"));
        assertEquals("SCH-1001", server.getData().root().getAsJsonObject("players").getAsJsonArray("history")
                .get(0).getAsJsonObject().get("courseid").getAsString());
    }

    @Test
    public void missingCourseOffersOnlyExit() throws Exception {
        openCourse("SCH-9999", "不存在的课");
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
        assertTrue(texts(dialog.getWindow().getDecorView()).toString(),
                texts(dialog.getWindow().getDecorView()).contains("抱歉，暂无课程资源~"));
    }
}
