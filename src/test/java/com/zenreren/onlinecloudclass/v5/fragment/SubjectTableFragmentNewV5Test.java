package com.zenreren.onlinecloudclass.v5.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;

import com.zenreren.base.authentication.base.Constant;
import com.zenreren.onlineclass.selfstudyclass.SelfStudyActivity;
import com.zenreren.onlinecloudclass.R;
import com.zenreren.onlinecloudclass.v5.HomeTestBase;
import com.zenreren.onlinecloudclass.v5.activity.MainActivityV5;
import com.zenreren.tyjx.liveplay.v5.TyjxLiveActivityV5;
import com.zenreren.wlzd.bodplay.v5.WlzdBodPlayActivityV5;

import org.junit.Test;
import org.robolectric.Shadows;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;

public class SubjectTableFragmentNewV5Test extends HomeTestBase {

    private MainActivityV5 timetable() throws Exception {
        return timetable("stu01");
    }

    private MainActivityV5 timetable(String account) throws Exception {
        server.getData().root().addProperty("version", "5410");
        MainActivityV5 home = home(account);
        ViewPager pager = home.findViewById(R.id.view_pager2);
        pager.setCurrentItem(1);
        idle(2);
        return home;
    }

    private String tapCell(MainActivityV5 home, String course) throws Exception {
        View cell = findText(home.getWindow().getDecorView(), course + "\n@一号录播室");
        cell.performClick();
        idle(2);
        Intent next = nextStarted();
        return next == null ? null : next.getComponent().getClassName();
    }

    /** The timetable tab shows the class's week; a recorded lesson opens the on-demand player, a live one the
     *  live player, a paper review the tips popup, a self-study lesson the self-study room. */
    @Test
    public void weekTableCellsOpenPlayersTipsAndSelfStudy() throws Exception {
        MainActivityV5 home = timetable();
        List<String> texts = texts(home);
        assertTrue(texts.toString(), texts.contains("第15周课表") && texts.contains("冬季作息"));
        while (nextStarted() != null) {
            // what the home started so far
        }

        // the recorded lesson's player plays its recording
        List<String> media = media();
        findText(home.getWindow().getDecorView(), "勾股定理复习\n@一号录播室").performClick();
        idle(2);
        WlzdBodPlayActivityV5 player = open(nextStarted());
        assertTrue(media.toString(), waitFor(5, () -> media.contains(stubserver.CommonRoutes.services().fileUrl("lesson1.mp4"))));
        player.finish();
        assertEquals(TyjxLiveActivityV5.class.getName(), tapCell(home, "春晓赏析"));
        assertEquals(null, tapCell(home, "期中试卷讲评"));
        PopupWindow tips = Shadows.shadowOf(app).getLatestPopupWindow();
        assertTrue(tips.isShowing());
        assertTrue(texts(tips.getContentView()).contains("张老师【期中试卷讲评】"));
        // the times of the scheme's period 2
        assertTrue(texts(tips.getContentView()).toString(), texts(tips.getContentView()).toString().contains("  08:55 ~ 09:40"));
        tips.dismiss();

        View selfStudy = findText(home.getWindow().getDecorView(), "晚自习\n@自习室");
        selfStudy.performClick();
        idle(3);
        Intent room = nextStarted();
        assertEquals(SelfStudyActivity.class.getName(), room.getComponent().getClassName());
        assertEquals("C-0101", room.getStringExtra("GROUP_ID"));
        assertEquals("20:30", room.getStringExtra("END_TIME"));
        SelfStudyActivity study = open(room);
        idle(2);
        assertTrue(texts(study).toString(), !study.isFinishing());
    }

    /** Paging to the next week asks the server for that week and keeps the class's weekly lessons. */
    @Test
    public void nextWeekShowsItsTable() throws Exception {
        MainActivityV5 home = timetable();
        home.findViewById(R.id.iv_baseframework_activity_week_table_next_week).performClick();
        idle(2);
        List<String> texts = texts(home);
        assertTrue(texts.toString(), texts.contains("第16周课表") && texts.contains("春晓赏析\n@一号录播室"));
    }

    /** In the Java environment the week number comes from the term of the base platform, and the table from
     *  this week's Monday to Sunday. */
    @Test
    public void javaEnvironmentTakesTheWeekFromTheTerm() throws Exception {
        Constant.IS_JAVA_ENV = true;
        try {
            MainActivityV5 home = timetable();
            List<String> texts = texts(home);
            assertTrue(texts.toString(), texts.contains("第5周课表") && texts.contains("晚自习\n@自习室"));
        } finally {
            Constant.IS_JAVA_ENV = false;
        }
    }

    /** The multi-schedule school's student: the picker lists each scheme once; another scheme has another
     *  number of periods. */
    @Test
    public void schemePickerChangesThePeriods() throws Exception {
        MainActivityV5 home = timetable("stu11");
        TextView scheme = home.findViewById(R.id.tv_scheme);
        assertEquals("小学作息", scheme.getText().toString());
        assertTrue(!texts(home).contains("7"));
        scheme.performClick();
        idle(1);
        View picker = Shadows.shadowOf(app).getLatestPopupWindow().getContentView();
        assertEquals(java.util.Arrays.asList("小学作息", "小学冬季作息"), texts(picker));
        findText(picker, "小学冬季作息").performClick();
        idle(2);
        assertEquals("小学冬季作息", scheme.getText().toString());
        assertTrue(texts(home).toString(), texts(home).contains("7"));
    }

    /** This week's answer without lessons (no data): the week's title and "no data" show, not a failed connection. */
    @Test
    public void weekWithoutLessonsShowsNoData() throws Exception {
        server.getRouter().get("UserMgr/TeachInfoMgr/Api/Service_TeachInfo.ashx", request -> {
            JsonObject out = new JsonObject();
            out.addProperty("error", 0);
            for (String[] f : new String[][]{{"WeekNO", "15"}, {"WeekCount", "20"}, {"ClassHourCount", "7"},
                    {"MorningClassHourCount", "4"}, {"StartClassDate", "2026-12-14"}, {"NowClassDate", "2026-12-14"}}) {
                out.addProperty(f[0], Base64.getEncoder().encodeToString(f[1].getBytes(StandardCharsets.UTF_8)));
            }
            return stubserver.StubResponse.json(out);
        });
        List<String> texts = texts(timetable());
        assertTrue(texts.toString(), texts.contains("第15周课表") && texts.contains("暂无数据")
                && !texts.contains("网络连接失败"));
    }
}
