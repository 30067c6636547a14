package com.zenreren.onlinecloudclass.basic.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenreren.base.authentication.activities.LoginActivity;
import com.zenreren.base.authentication.base.CurrentUser;
import com.zenreren.common.util.ConstDefine;
import com.zenreren.onlinecloudclass.R;
import com.zenreren.onlinecloudclass.basic.BasicHomeTestBase;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URI;
import java.util.List;

/** The old drawer home (MainActivity), reached from the server-setting screen, and its week table. */
public class MainActivityTest extends BasicHomeTestBase {

    /**
     * Starts the program (sign-in, version router), then confirms the stand-in server's address on ServerSetActivity (which nothing in the app starts), which opens the old home.
     */
    private MainActivity openOldHome() throws Exception {
        startProgram("stu01", "5300");
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ServerSetActivity set = open(new Intent(app, ServerSetActivity.class));
        URI server = URI.create(baseUrl);
        ((EditText) set.findViewById(R.id.et_baseframework_serverset_ip)).setText(server.getHost());
        ((EditText) set.findViewById(R.id.et_baseframework_serverset_port)).setText(String.valueOf(server.getPort()));
        set.findViewById(R.id.btn_baseframework_serverset_confirm).performClick();
        Intent home = startedWithin(MainActivity.class, 10);
        assertNotNull("the server setting opened no MainActivity", home);
        MainActivity activity = open(home);
        waitFor(() -> texts(activity).contains("正在直播中..."), 10);
        while (nextStarted() != null) {
            // drop what the program started so far
        }
        return activity;
    }

    /** Taps a timetable cell by its text (cells ignore a tap within a second of the last one). */
    private void tap(View root, String text) throws Exception {
        Thread.sleep(1100);
        assertTrue(text, clickText(root, text));
        idle(1);
    }

    private static List<String> popupTexts() {
        PopupWindow popup = Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(popup);
        return texts(popup.getContentView());
    }

    @Test
    public void serverSetOpensTheLastFiveDaysAndTheirLessons() throws Exception {
        MainActivity home = openOldHome();
        List<String> texts = texts(home);
        // today (Monday) and the four days before it: Friday's lesson shows, Tuesday's does not
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("语文", "数学", "美术", "生物", "王小明")));
        assertFalse(texts.contains("英语"));
        assertTrue(texts.contains("正在直播中...")); // the banner names the lesson live now
        View root = home.getWindow().getDecorView();

        tap(root, "语文"); // held: replay
        assertEquals("com.zenreren.wlzd.bodplay.ui.WlzdBodPlayActivity", nextStarted().getComponent().getClassName());
        tap(root, "数学"); // live now
        assertEquals("com.zenreren.tyjx.liveplay.ui.TyjxLiveActivity", nextStarted().getComponent().getClassName());
        tap(root, "美术"); // still to come: its time
        assertTrue(popupTexts().toString().contains("14:00 ~ 14:45"));
    }

    @Test
    public void drawerShowsTheUserAndOpensItsPagesAndTheLogout() throws Exception {
        MainActivity home = openOldHome();
        home.findViewById(R.id.civ_baseframework_mainactivity_headpicture).performClick(); // opens the drawer
        idle(1);
        assertEquals("王小明", ((TextView) home.findViewById(R.id.tv_baseframework_slidmenu_nickname)).getText().toString());
        assertEquals("七年级1班", ((TextView) home.findViewById(R.id.tv_baseframework_slidmenu_classname)).getText().toString());
        ListView menu = home.findViewById(R.id.lv_baseframework_basic_slidemenu);
        menu.performItemClick(null, 2, 2); // 观看历史
        assertEquals(TrackActivity.class.getName(), nextStarted().getComponent().getClassName());

        home.findViewById(R.id.tv_baseframework_slidemenu_logout).performClick();
        idle(1);
        assertTrue(dialogTexts().contains("确定要退出登录吗？"));
        assertTrue(clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "退出"));
        idle(1);
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void weekTableSwitchesWeeksAndOpensTheirLessons() throws Exception {
        MainActivity home = openOldHome();
        home.findViewById(R.id.ctv_baseframework_activity_more_schedule).performClick();
        StuScheduleWeekActivity week = open(startedFor(StuScheduleWeekActivity.class));
        assertTrue(waitFor(() -> texts(week).contains("第15周"), 10));

        week.findViewById(R.id.ll_baseframework_activity_week_table_week_number_titleparent).performClick();
        GridView weeks = Shadows.shadowOf(app).getLatestPopupWindow().getContentView()
                .findViewById(R.id.gv_baseapp_pop_schedule_choose_week);
        weeks.performItemClick(null, 13, 13); // week 14
        assertTrue(waitFor(() -> texts(week).contains("第14周"), 10));
        View root = week.getWindow().getDecorView();
        tap(root, "物理实验"); // a held lesson of last week
        Intent replay = nextStarted();
        assertEquals("com.zenreren.wlzd.bodplay.ui.WlzdBodPlayActivity", replay.getComponent().getClassName());
        tap(root, "生物"); // no live room: only its details, though held
        assertTrue(popupTexts().contains("实验室"));
        assertEquals(null, nextStarted());

        week.findViewById(R.id.iv_baseframework_activity_week_table_next_week).performClick();
        assertTrue(waitFor(() -> texts(week).contains("第15周"), 10));
        week.findViewById(R.id.iv_baseframework_activity_week_table_next_week).performClick();
        assertTrue(waitFor(() -> texts(week).contains("第16周"), 10));
        tap(root, "物理实验"); // next week's lesson is still to come
        assertTrue(popupTexts().toString().contains("14:00 ~ 14:45"));
        assertEquals(null, nextStarted());
    }

    @Test
    public void weekTableShowsTheFailureWhenTheServerRefusesTheToken() throws Exception {
        MainActivity home = openOldHome();
        server.getData().dropToken(CurrentUser.Token);
        home.findViewById(R.id.ctv_baseframework_activity_more_schedule).performClick();
        StuScheduleWeekActivity week = open(startedFor(StuScheduleWeekActivity.class));
        assertTrue(waitFor(() -> texts(week).contains("获取数据失败"), 10));
        assertEquals("数据获取失败", ShadowToast.getTextOfLatestToast());
    }

    /** Off the campus network the campus address the server names does not answer: the home takes the internet's way. */
    @Test
    public void aCampusAddressThatDoesNotAnswerMeansTheInternet() throws Exception {
        // the campus address: another loopback address, where nothing listens
        server.getRouter().get("IClassroom/WebApi/Common.ashx", request -> stubserver.StubResponse.json(
                com.google.gson.JsonParser.parseString("{\"code\":0,\"msg\":\"\",\"data\":\"127.0.0.2\"}")));
        ConstDefine.isInternet = false;
        try {
            openOldHome();
            assertTrue(waitFor(() -> ConstDefine.isInternet, 10));
        } finally {
            ConstDefine.isInternet = false;
        }
    }
}
