/*
 * Opens the V5 player from a bare activity, the way the campus screen does, and switches its pager
 * to the third page. It then returns the view of the homework fragment of the requested type, for
 * a student or a teacher account. The student test checks the task list and the Intent that opens
 * the answer page. The teacher test checks the finish info, the reminder stored in the test
 * server's data, and the Intent that opens the publish page.
 */
package com.zenreren.common.v523.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.allen.library.manage.RxUrlManager;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zenreren.common.CommonTestBase;
import com.zenreren.common.util.ConstDefine;
import com.zenreren.common.v523.activity.HomeworkActivityV523;
import com.zenreren.ijkvideoviewlib.R;
import com.zenreren.wlzd.bodplay.v5.WlzdBodPlayActivityV5;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The homework tab of the V5 player on a school that uses the homework server (YuPingTai): the tasks of the
 * lesson from that server, handed to its H5 pages (HomeworkActivityV523) to answer or to publish.
 */
public class TaskFragmentsV523Test extends CommonTestBase {

    private View openHomeworkTab(String account, Class<?> type) throws Exception {
        signIn(account, "123456");
        ConstDefine.WebUrl = baseUrl;
        RxUrlManager.getInstance().clear().setUrl(baseUrl);
        // the main screen's homework-server address (the stand-in itself)
        ConstDefine.YU_PING_TAI_HOMEWORK_URL = baseUrl.substring(0, baseUrl.length() - 1);
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        WlzdBodPlayActivityV5.enterInByCampusActivity(home, "SCH-1001", "古诗词鉴赏", "张老师", "七年级1班教室", "语文", 1);
        WlzdBodPlayActivityV5 player = open(nextStarted());
        idle(2);
        ((ViewPager) player.findViewById(com.zenreren.wlzd.bodplay.R.id.order_viewpager)).setCurrentItem(2);
        for (Fragment f : player.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        // Fails the test at once when no attached fragment has the requested type.
        throw new AssertionError("no " + type.getSimpleName());
    }

    @Test
    public void studentOpensAnOpenTaskOnTheAnswerPage() throws Exception {
        View tab = openHomeworkTab("stu01", StudentTaskFragmentV523.class);
        // The task list arrives asynchronously, so the title is awaited before the status text is
        // read.
        assertTrue(waitFor(5, () -> shown(tab).contains("古诗默写")));
        assertTrue(shown(tab).contains("未提交"));
        withText(tab, "交作业 >").performClick();
        Intent answer = nextStarted();
        assertEquals(HomeworkActivityV523.class.getName(), answer.getComponent().getClassName());
        assertEquals("YT-0001", answer.getStringExtra("taskID"));
        // The answer page is opened with type 2. The teacher's publish Intent below uses 1.
        assertEquals(2, answer.getIntExtra("type", 0));
    }

    @Test
    public void teacherSeesWhoCommittedRemindsTheRestAndPublishes() throws Exception {
        View tab = openHomeworkTab("tea01", TeacherTaskFragmentV523.class);
        // the first task opens with its finish info
        assertTrue(waitFor(5, () -> shown(tab).contains("2026-12-12的作业 - 古诗默写") && shown(tab).contains("1人")));
        assertTrue(shown(tab).toString(), shown(tab).contains("默写本课两首古诗。"));

        withText(tab, "催交").performClick();
        // The reminder is checked on the server side: tapping the button makes the server's stored
        // data gain a yptReminders array. Its first entry must carry the task, teacher and school
        // IDs.
        assertTrue(waitFor(5, () -> server.getData().root().getAsJsonObject("common").has("yptReminders")));
        JsonArray reminders = server.getData().root().getAsJsonObject("common").getAsJsonArray("yptReminders");
        JsonObject sent = reminders.get(0).getAsJsonObject();
        assertEquals("YT-0001", sent.get("TaskID").getAsString());
        assertEquals("tea01", sent.get("UserID").getAsString());
        assertEquals("S-0001", sent.get("SchoolID").getAsString());

        tab.findViewById(R.id.tv_teacher_task_send).performClick();
        Intent publish = nextStarted();
        assertEquals(HomeworkActivityV523.class.getName(), publish.getComponent().getClassName());
        // The publish page is keyed by the schedule the player was opened with, SCH-1001, instead
        // of a task ID.
        assertEquals("SCH-1001", publish.getStringExtra("scheduleID"));
        assertEquals(1, publish.getIntExtra("type", 0));
    }
}
