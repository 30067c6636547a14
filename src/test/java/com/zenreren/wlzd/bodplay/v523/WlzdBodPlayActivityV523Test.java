package com.zenreren.wlzd.bodplay.v523;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.allen.library.manage.RxUrlManager;
import com.zenreren.common.util.ConstDefine;
import com.zenreren.common.v523.fragment.TeacherTaskFragmentV523;
import com.zenreren.onlinecloudclass.v5.HomeTestBase;
import com.zenreren.onlinecloudclass.v523.MainActivityV523;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

/** The V5.2.3 on-demand player as the V5.2.3 class-live list opens it (ClassLiveFragmentV523, live status 3). */
public class WlzdBodPlayActivityV523Test extends HomeTestBase {

    @Test
    public void recordedCourseShowsItsInfo() throws Exception {
        signIn("stu01", "123456");
        ConstDefine.WebUrl = baseUrl;
        RxUrlManager.getInstance().clear().setUrl(ConstDefine.WebUrl);
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        WlzdBodPlayActivityV523.enterInByCampusActivity(home, "SCH-1001", "古诗词鉴赏", "张老师", "七年级1班教室", "语文", 1);
        Intent started = nextStarted();
        assertEquals(WlzdBodPlayActivityV523.class.getName(), started.getComponent().getClassName());
        WlzdBodPlayActivityV523 activity = open(started);
        idle(2);
        List<String> texts = texts(activity);
        assertTrue(texts.toString(), texts.contains("古诗词鉴赏"));
        assertTrue(texts.toString(), texts.contains("张老师"));
    }

    /** off the campus network, with the school's CDN, a drag in an FLV recording opens it again from the byte offset */
    @Test
    public void anFlvRecordingOnTheCdnSeeksByByteOffset() throws Exception {
        List<String> media = media();
        // the course's detail carries the CDN's signing parameters, and its three-picture recording is an FLV of 1,000,000 bytes
        serveOnTheCdn(server.getData().section("players", "data-players.json").getAsJsonArray("courses").get(0).getAsJsonObject(),
                "api/v5.2.1/onlineClass/common/attachment", flvRecording("4"));
        signIn("stu01", "123456");
        // the state the home leaves off the campus network, with the school's CDN lock usable; not on mobile data
        ConstDefine.WebUrl = baseUrl;
        RxUrlManager.getInstance().clear().setUrl(ConstDefine.WebUrl);
        ConstDefine.isInternet = true;
        ConstDefine.CDN_LOCK_ABLE = true;
        ConstDefine.CDN_USAAGE_TIME = 3600;
        onSchoolWifi();
        try {
            Activity home = Robolectric.buildActivity(Activity.class).setup().get();
            WlzdBodPlayActivityV523.enterInByCampusActivity(home, "SCH-1001", "古诗词鉴赏", "张老师", "七年级1班教室", "语文", 1);
            WlzdBodPlayActivityV523 player = open(nextStarted());
            assertTrue(media.toString(), waitFor(10, () -> media.size() == 1 && media.get(0).contains("/vod/301/lesson.flv?auth_key=")));

            dragSeekBar(player, 250);
            assertTrue(media.toString(), media.size() == 2 && media.get(1).contains("/vod/301/lesson.flv?start=250000&auth_key="));
        } finally {
            ConstDefine.isInternet = false;
            ConstDefine.CDN_LOCK_ABLE = false;
            ConstDefine.CDN_USAAGE_TIME = 0;
        }
    }

    /** The texts of a tab's view laid out at a phone's size (the pager leaves its pages unmeasured here). */
    private static List<String> shown(android.view.View view) {
        view.measure(android.view.View.MeasureSpec.makeMeasureSpec(720, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1600, android.view.View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 720, 1600);
        return texts(view);
    }

    /** The teacher's home (V523) lists the recorded lesson; tapping it opens this player with the lesson's tabs,
     *  the homework tab listing the lesson's tasks from the homework server. */
    @Test
    public void recordedLessonOfTheTeachersHomeShowsItsTabsAndTasks() throws Exception {
        server.getData().root().addProperty("version", "6000");
        List<String> media = media();
        Activity home = home("tea01");
        assertTrue(home instanceof MainActivityV523);
        android.view.View row = findText(home.getWindow().getDecorView(), "记叙文写作");
        while (!row.isClickable()) {
            row = (android.view.View) row.getParent();
        }
        WlzdBodPlayActivityV523 activity = tapAndOpen(row, WlzdBodPlayActivityV523.class);
        assertTrue(texts(activity).toString(), waitFor(10, () -> texts(activity).contains("课后作业")));
        List<String> texts = texts(activity);
        assertTrue(texts.toString(), texts.contains("记叙文写作(张老师)") && texts.contains("上课资料") && texts.contains("课程答疑"));
        assertTrue(media.toString(), waitFor(5, () -> media.contains(stubserver.CommonRoutes.services().fileUrl("lesson1.mp4"))));
        ((androidx.viewpager.widget.ViewPager) activity.findViewById(com.zenreren.wlzd.bodplay.R.id.order_viewpager)).setCurrentItem(2);
        android.view.View tab = null;
        for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof TeacherTaskFragmentV523) {
                tab = f.getView();
            }
        }
        final android.view.View tasks = tab;
        assertTrue(waitFor(10, () -> shown(tasks).contains("2026-12-10的作业 - 记叙文习作")));
        assertTrue(shown(tasks).toString(), shown(tasks).contains("写一篇六百字的记叙文。"));
    }
}
