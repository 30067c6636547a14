package com.zenreren.wlzd.bodplay.v522;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.allen.library.manage.RxUrlManager;
import com.google.gson.JsonObject;
import com.zenreren.common.util.ConstDefine;
import com.zenreren.common.v522.bean.CourseStateV522;
import com.zenreren.ijkvideoviewlib.R;
import com.zenreren.testsupport.AppTestBase;

import org.junit.Test;

import java.util.List;

/** The V5.2.2 on-demand player as the V5.2.2 home's course lists open it (teacher-series courses, type 3). */
public class WlzdBodPlayActivityV522Test extends AppTestBase {

    /** the state the V5.2.2 home leaves: the D70 address it resolved, set as the default of RxHttpUtils */
    private void homeReady(String account) throws Exception {
        signIn(account, "123456");
        ConstDefine.WebUrl = baseUrl;
        RxUrlManager.getInstance().clear().setUrl(ConstDefine.WebUrl);
    }

    private WlzdBodPlayActivityV522 openSeries(String courseId, String teacherId, String classId, String courseNo)
            throws Exception {
        WlzdBodPlayActivityV522.enterInByCampusActivity(
                org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get(), courseId, teacherId, classId, "T-2026-1", courseNo, 3,
                CourseStateV522.BOD);
        Intent started = nextStarted();
        assertEquals(WlzdBodPlayActivityV522.class.getName(), started.getComponent().getClassName());
        WlzdBodPlayActivityV522 activity = open(started);
        idle(2);
        return activity;
    }

    @Test
    public void viewerWithPermissionSeesTheCourse() throws Exception {
        homeReady("stu01");
        WlzdBodPlayActivityV522 activity = openSeries("SCH-1001", "tea01", "C-0101", "CN-1001");
        List<String> texts = texts(activity);
        assertTrue(texts.toString(), texts.contains("课程简介"));
        assertTrue(texts.toString(), texts.contains("古诗词鉴赏"));
    }

    @Test
    public void studentWithoutPermissionAppliesAndThenSeesRequestPending() throws Exception {
        homeReady("stu01");
        WlzdBodPlayActivityV522 activity = openSeries("SCH-1002", "hm01", "C-0102", "CN-1002");
        PopupWindow pop = org.robolectric.Shadows.shadowOf(app).getLatestPopupWindow();
        assertNotNull("the permission pop shows", pop);
        assertTrue(texts(pop.getContentView()).toString(),
                texts(pop.getContentView()).toString().contains("当前系统检测到您没有李老师"));

        ((EditText) pop.getContentView().findViewById(R.id.et_content)).setText("想预习这节课");
        pop.getContentView().findViewById(R.id.stv_submit).performClick();
        idle(2);
        JsonObject apply = server.getData().root().getAsJsonObject("players").getAsJsonArray("applies")
                .get(0).getAsJsonObject();
        assertEquals("stu01", apply.get("applicantId").getAsString());
        assertEquals("想预习这节课", apply.get("applyReason").getAsString());
        activity.finish();

        // opened again: the pending request is shown and cannot be sent twice
        openSeries("SCH-1002", "hm01", "C-0102", "CN-1002");
        pop = org.robolectric.Shadows.shadowOf(app).getLatestPopupWindow();
        assertTrue(texts(pop.getContentView()).toString(), texts(pop.getContentView()).contains("已申请"));
        assertTrue(!pop.getContentView().findViewById(R.id.stv_submit).isEnabled());
    }

    @Test
    public void refusedRequestCanBeSentAgainWithANewReason() throws Exception {
        homeReady("stu01");
        // the teacher refused an earlier request (examStatus 1)
        JsonObject refused = new JsonObject();
        refused.addProperty("applyId", "AP-0001");
        refused.addProperty("courseNo", "CN-1002");
        refused.addProperty("applicantId", "stu01");
        refused.addProperty("applicantName", "王小明");
        refused.addProperty("applyReason", "想看");
        refused.addProperty("examStatus", 1);
        server.getData().root().getAsJsonObject("players").getAsJsonArray("applies").add(refused);

        openSeries("SCH-1002", "hm01", "C-0102", "CN-1002");
        PopupWindow pop = org.robolectric.Shadows.shadowOf(app).getLatestPopupWindow();
        EditText reason = pop.getContentView().findViewById(R.id.et_content);
        assertEquals("想看", reason.getText().toString());
        assertTrue(reason.isEnabled() && pop.getContentView().findViewById(R.id.stv_submit).isEnabled());

        reason.setText("想复习方程这一课");
        pop.getContentView().findViewById(R.id.stv_submit).performClick();
        idle(2);
        assertEquals("想复习方程这一课", refused.get("applyReason").getAsString());
        assertEquals(2, refused.get("examStatus").getAsInt());
        assertTrue(texts(pop.getContentView()).contains("已申请"));
        assertTrue(!pop.getContentView().findViewById(R.id.stv_submit).isEnabled());
    }
}
