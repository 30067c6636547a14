/*
 * Exercises the homework tab of the V5 player. openHomeworkTab signs in and points WebUrl and the
 * HTTP client at the server. It empties the YuPingTai homework URL, starts the player for a course
 * of type 1 and switches the pager to page 2. tab() finds the teacher or student task fragment's
 * view by class. common() reads the server's stored works and answers, so each test can check
 * exactly what the app sent.
 */
package com.zenreren.common.v5.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.allen.library.manage.RxUrlManager;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zenreren.common.CommonTestBase;
import com.zenreren.common.util.ConstDefine;
import com.zenreren.common.v5.activity.TyjxTeacherWorkInfoActivityV5;
import com.zenreren.common.view.PublishWorkFragment;
import com.zenreren.ijkvideoviewlib.R;
import com.zenreren.wlzd.bodplay.v5.WlzdBodPlayActivityV5;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The homework tab ("课后作业") of the V5 on-demand player, as the V5 schedule opens the player for a lesson
 * (enterInByCampusActivity, course type 1) on a school without the YuPingTai homework server.
 */
public class TaskFragmentsV5Test extends CommonTestBase {

    private WlzdBodPlayActivityV5 openHomeworkTab(String account, String courseId) throws Exception {
        signIn(account, "123456");
        ConstDefine.WebUrl = baseUrl;
        RxUrlManager.getInstance().clear().setUrl(baseUrl);
        // A static field; CommonTestBase puts the previous value back after each test.
        ConstDefine.YU_PING_TAI_HOMEWORK_URL = "";
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        WlzdBodPlayActivityV5.enterInByCampusActivity(home, courseId, "古诗词鉴赏", "张老师", "七年级1班教室", "语文", 1);
        WlzdBodPlayActivityV5 player = open(nextStarted());
        // The player is idled before and after the page switch, so the tab's fragment has a view
        // by the time tab() looks for it.
        idle(2);
        ((ViewPager) player.findViewById(com.zenreren.wlzd.bodplay.R.id.order_viewpager)).setCurrentItem(2);
        idle(1);
        return player;
    }

    /**
     * Fails with the type's name when the player holds no fragment of that type.
     */
    private static View tab(WlzdBodPlayActivityV5 player, Class<?> type) {
        for (Fragment f : player.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Assumes the server data has a "common" object; the named array is read live, so sizes change
     * as the app posts.
     */
    private JsonArray common(String list) {
        return server.getData().root().getAsJsonObject("common").getAsJsonArray(list);
    }

    @Test
    public void teacherPublishesAWorkAndTheListShowsIt() throws Exception {
        WlzdBodPlayActivityV5 player = openHomeworkTab("tea01", "SCH-1001");
        View tab = tab(player, TeacherTaskFragmentV5.class);
        // The teacher's list starts with two works for SCH-1001.
        assertTrue(waitFor(5, () -> shown(tab).contains("共2份")));
        assertTrue(shown(tab).toString(), shown(tab).contains("古诗背诵"));

        tab.findViewById(R.id.tv_teacher_task_send).performClick();
        idle(1);
        PublishWorkFragment publish = (PublishWorkFragment) player.getSupportFragmentManager().findFragmentByTag("publishWork");
        assertNotNull(publish);
        View form = publish.requireView();
        form.findViewById(R.id.tv_send).performClick();
        // Sending an empty form is refused with a toast, and the works list does not grow.
        assertTrue(waitFor(2, () -> toasted("请输入作业名称")));

        ((EditText) form.findViewById(R.id.et_task_title)).setText("默写古诗");
        ((EditText) form.findViewById(R.id.et_hand)).setText("默写《静夜思》《春晓》");
        form.findViewById(R.id.tv_send).performClick();
        // The works array grows from 3 to 4 entries, while the tab's count goes from 2 to 3
        // because one stored work is not in this list.
        assertTrue(waitFor(5, () -> common("works").size() == 4));
        assertTrue(waitFor(2, () -> toasted("作业发布成功")));

        // Index 3 is the newly appended work.
        JsonObject sent = common("works").get(3).getAsJsonObject();
        assertEquals("SCH-1001", sent.get("scheduleID").getAsString());
        assertEquals("默写古诗", sent.get("workName").getAsString());
        assertEquals("默写《静夜思》《春晓》", sent.get("workContent").getAsString());
        assertEquals("tea01", sent.get("teacherID").getAsString());
        // the list reloads on the publish event
        assertTrue(waitFor(5, () -> shown(tab).contains("共3份") && shown(tab).contains("默写古诗")));

        // following the first work: who handed it in
        withText(tab, "跟踪 >").performClick();
        // The first row is W-0001, and its follow page lists the one student who handed it in.
        Intent follow = nextStarted();
        assertEquals("W-0001", follow.getStringExtra("workID"));
        Activity followed = open(follow);
        assertTrue(waitFor(5, () -> texts(followed).contains("已提交1人")));
        // The name and the time are joined by two spaces.
        assertTrue(texts(followed).toString(), texts(followed).contains("王小明  2026-12-10 10:20:00"));
    }

    @Test
    public void studentSubmitsAnAnswerToAnOpenWork() throws Exception {
        WlzdBodPlayActivityV5 player = openHomeworkTab("stu01", "SCH-1001");
        View tab = tab(player, StudentTaskFragmentV5.class);
        // The student sees one open work and one already submitted.
        assertTrue(waitFor(5, () -> shown(tab).contains("未提交")));
        assertTrue(shown(tab).contains("已提交"));

        withText(tab, "交作业 >").performClick();
        idle(1);
        SubmitWorkFragmentV5 submit = (SubmitWorkFragmentV5) player.getSupportFragmentManager().findFragmentByTag("submitWork");
        View form = submit.requireView();
        assertTrue(texts(form).contains("课后练习"));
        ((EditText) form.findViewById(R.id.et_hand)).setText("练习一答案：x=3");
        form.findViewById(R.id.tv_send).performClick();
        // submitAnswers grows from 1 to 2 when the answer is stored.
        assertTrue(waitFor(5, () -> common("submitAnswers").size() == 2));
        assertTrue(waitFor(2, () -> toasted("答案上传成功")));

        JsonObject answer = null;
        // Picks the stored answer for W-0002, the work that was open.
        for (JsonElement e : common("submitAnswers")) {
            if ("W-0002".equals(e.getAsJsonObject().get("workID").getAsString())) {
                answer = e.getAsJsonObject();
            }
        }
        assertNotNull(answer);
        assertEquals("stu01", answer.get("studentId").getAsString());
        assertEquals("练习一答案：x=3", answer.get("answerContent").getAsString());
        // The classroom id is not one of the values the test passes in.
        assertEquals("R-101", answer.get("classroomId").getAsString());
        // both works now show as submitted
        assertTrue(waitFor(5, () -> java.util.Collections.frequency(shown(tab), "已提交") == 2));
    }

    @Test
    public void submittedWorksAndOtherClassesWorksOnlyOpenTheWorkPage() throws Exception {
        WlzdBodPlayActivityV5 player = openHomeworkTab("stu01", "SCH-1001");
        View tab = tab(player, StudentTaskFragmentV5.class);
        assertTrue(waitFor(5, () -> shown(tab).contains("已提交")));
        // an answered work: the answer page, no submit form
        withText(tab, "查看 >").performClick();
        Intent started = nextStarted();
        assertEquals(TyjxTeacherWorkInfoActivityV5.class.getName(), started.getComponent().getClassName());
        assertNull(player.getSupportFragmentManager().findFragmentByTag("submitWork"));
        // The first player is closed before a second one is opened in the same test.
        player.finish();

        // a lesson of another class: the student may look but not answer
        WlzdBodPlayActivityV5 other = openHomeworkTab("stu01", "SCH-1002");
        View otherTab = tab(other, StudentTaskFragmentV5.class);
        assertTrue(waitFor(5, () -> shown(otherTab).contains("方程练习")));
        // For another class's lesson no submit link is shown, and the view link opens the work
        // page without the submit form.
        assertFalse(shown(otherTab).contains("交作业 >"));
        withText(otherTab, "查看 >").performClick();
        assertEquals(TyjxTeacherWorkInfoActivityV5.class.getName(), nextStarted().getComponent().getClassName());
        assertNull(other.getSupportFragmentManager().findFragmentByTag("submitWork"));
    }
}
