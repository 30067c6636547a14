package com.zenreren.tyjx.liveplay.v522;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.allen.library.manage.RxUrlManager;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zenreren.common.util.ConstDefine;
import com.zenreren.common.v522.bean.CourseBaseBeanV522;
import com.zenreren.onlinecloudclass.v5.HomeTestBase;
import com.zenreren.onlinecloudclass.v522.MainActivityV522;
import com.zenreren.tyjx.liveplay.R;
import com.zenreren.tyjx.liveplay.util.DaniuPlayer;

import me.drakeet.multitype.MultiTypeAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.List;

/** The V5.2.2 live screen as the V5.2.2 home's lists open it (extras SCHEDULE_ID, COURSE_TYPE, COURSE_STATE). */
public class TyjxLiveActivityV522Test extends HomeTestBase {

    private TyjxLiveActivityV522 openLive(String scheduleId) throws Exception {
        signIn("stu01", "123456");
        // the state the V5.2.2 home leaves: the D70 address, set as the default of RxHttpUtils
        ConstDefine.WebUrl = baseUrl;
        ConstDefine.ENV_VERSION = 6500;
        RxUrlManager.getInstance().clear().setUrl(ConstDefine.WebUrl);
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        TyjxLiveActivityV522.enterIn(home, scheduleId, 1, 2);
        Intent started = nextStarted();
        assertEquals(TyjxLiveActivityV522.class.getName(), started.getComponent().getClassName());
        TyjxLiveActivityV522 activity = open(started);
        idle(2);
        return activity;
    }

    /** The student's V5.2.2 home lists 一次函数 live today; tapping it opens this screen on its classroom's first route
     *  at the first definition, the intro tab recommends its teacher's courses, and a question asked on the 答疑 tab
     *  (提问, 发送) is kept under the lesson and shown there. */
    @Test
    public void liveLessonOfTodaysListPlaysAndTakesAQuestion() throws Exception {
        MainActivityV522 home = home("stu01");
        RecyclerView list = home.findViewById(com.zenreren.onlinecloudclass.R.id.rv_course_list);
        View row = null;
        for (int i = 0; row == null && i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            idle(1);
            row = findText(list, "一次函数");
        }
        assertNotNull("一次函数", row);
        while (row.getId() != com.zenreren.onlinecloudclass.R.id.cl_root) {
            row = (View) row.getParent();
        }
        TyjxLiveActivityV522 activity = tapAndOpen(row, TyjxLiveActivityV522.class);
        Field f = TyjxLiveActivityV522.class.getDeclaredField("mGiraffePlayer");
        f.setAccessible(true);
        assertTrue(texts(activity).toString(), waitFor(10, () -> f.get(activity) != null && ((DaniuPlayer) f.get(activity)).isPlaying()));
        DaniuPlayer player = (DaniuPlayer) f.get(activity);
        assertTrue(player.getUrl(), player.getUrl().endsWith("live/R-02/cmb_480P.flv"));
        List<String> texts = texts(activity);
        assertTrue(texts.toString(), texts.contains("一次函数") && texts.contains("合成画面") && texts.contains("标清"));
        assertTrue(texts.toString(), texts.contains("(主讲老师：张老师)"));
        // the intro tab's recommendations: the Study courses of the lesson's teacher
        RecyclerView recommended = activity.findViewById(com.zenreren.onlinecloudclass.R.id.rv_course);
        assertTrue(waitFor(5, () -> recommended.getAdapter().getItemCount() > 0));
        List<String> names = new java.util.ArrayList<>();
        for (Object course : ((MultiTypeAdapter) recommended.getAdapter()).getItems()) {
            names.add(((CourseBaseBeanV522) course).getCourseName());
        }
        assertEquals(java.util.Arrays.asList("名师系列：唐诗精读", "校园艺术节", "微课：分式化简"), names);

        assertEquals(java.util.Arrays.asList("课程答疑"), texts(activity.findViewById(R.id.tab_chat)));
        activity.findViewById(R.id.tab_chat).performClick();
        idle(1);
        RecyclerView talk = activity.findViewById(com.zenreren.themetalk.R.id.talk_recyclerview);
        assertEquals(0, talk.getAdapter().getItemCount());
        activity.findViewById(com.zenreren.themetalk.R.id.iv_ask_question).performClick();
        idle(1);
        View board = Shadows.shadowOf(app).getLatestPopupWindow().getContentView();
        ((EditText) board.findViewById(com.zenreren.themetalk.R.id.bar_edit_text)).setText("第二问怎么列方程？");
        board.findViewById(com.zenreren.themetalk.R.id.bar_btn_send).performClick();
        // the list of the tab reloads with the question
        assertTrue(waitFor(5, () -> talk.getAdapter().getItemCount() == 1));
        JsonArray comments = server.getData().root().getAsJsonObject("talk").getAsJsonArray("comments");
        JsonObject added = comments.get(comments.size() - 1).getAsJsonObject();
        assertEquals("第二问怎么列方程？", added.get("commentContent").getAsString());
        assertEquals("L-2002", added.get("courseID").getAsString());
        assertEquals("stu01", added.get("userID").getAsString());

        // a minute on, the screen reports the visit again (its scanid): Mine's 我的足迹 lists the lesson once
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(61));
        idle(2);
        while (nextStarted() != null) {
            // drop what the screens started so far
        }
        showPage(home, 1);
        Activity track = tapAndOpen(home.findViewById(com.zenreren.onlinecloudclass.R.id.hiv_track),
                com.zenreren.onlinecloudclass.v522.Activity.TrackActivityV522.class);
        idle(2);
        assertEquals(texts(track).toString(), 1, java.util.Collections.frequency(texts(track), "一次函数"));
    }

    /** Study → 讲座 lists a lecture not started yet; it opens here with 立即预约 (on a phone's screen the tab row and
     *  the tabs' pages still show under the video and both info blocks): booking counts the student
     *  (取消预约, one more booked), and cancelling after the confirmation (确定) counts them out again. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void upcomingLectureIsBookedAndTheBookingCancelled() throws Exception {
        MainActivityV522 home = home("stu01");
        showPage(home, 2);
        idle(1);
        Activity lectures = tapAndOpen(home.findViewById(com.zenreren.onlinecloudclass.R.id.iv_lecture_icon),
                com.zenreren.onlinecloudclass.v522.Activity.CourseListActivityV522.class);
        idle(2);
        View card = findText(lectures.getWindow().getDecorView(), "讲座：中学生的时间管理");
        assertNotNull(texts(lectures).toString(), card);
        while (!card.hasOnClickListeners()) {
            card = (View) card.getParent();
        }
        TyjxLiveActivityV522 activity = tapAndOpen(card, TyjxLiveActivityV522.class);
        idle(2);
        View tabs = activity.findViewById(R.id.rl_tab);
        int[] at = new int[2];
        tabs.getLocationOnScreen(at);
        assertTrue(at[1] + "+" + tabs.getHeight(), at[1] + tabs.getHeight() <= activity.getWindow().getDecorView().getHeight());
        assertTrue(activity.findViewById(R.id.view_pager).getHeight() > 0);
        android.widget.TextView order = activity.findViewById(R.id.stv_lecture_order);
        android.widget.TextView count = activity.findViewById(R.id.tv_order_num);
        assertEquals("立即预约", order.getText().toString());
        assertEquals("0人已预约此讲座", count.getText().toString());

        order.performClick();
        idle(2);
        assertEquals("取消预约", order.getText().toString());
        assertEquals("1人已预约此讲座", count.getText().toString());

        order.performClick();
        idle(1);
        clickText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        idle(2);
        assertEquals("立即预约", order.getText().toString());
        assertEquals("0人已预约此讲座", count.getText().toString());
    }

    @Test
    public void unknownScheduleOffersOnlyExit() throws Exception {
        TyjxLiveActivityV522 activity = openLive("SCH-9999");
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
        List<String> texts = texts(dialog.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("退出"));
        clickText(dialog.getWindow().getDecorView(), "退出");
        idle(1);
        assertTrue(activity.isFinishing());
    }

    /** The classroom lists a second route (教师全景) whose streams are gone: picking it in the route popup says there
     *  is no stream rather than playing the first route's stream again. */
    @Test
    public void routeWithoutStreamsShowsNoStreamRatherThanTheLastOne() throws Exception {
        server.getData().section("live", "data-live.json").getAsJsonObject("liveUrls").getAsJsonArray("R-02").add(
                com.google.gson.JsonParser.parseString("{typeId:'tch_url',typeName:'tch',resolutions:['480P'],innerPaths:[],outerPaths:[]}"));
        TyjxLiveActivityV522 activity = openLive("L-2002");
        Field f = TyjxLiveActivityV522.class.getDeclaredField("mGiraffePlayer");
        f.setAccessible(true);
        DaniuPlayer player = (DaniuPlayer) f.get(activity);
        assertTrue(player.getUrl(), player.getUrl().endsWith("live/R-02/cmb_480P.flv"));
        android.widget.TextView route = activity.findViewById(R.id.tv_switch_live_route);
        route.performClick();
        Shadows.shadowOf(app).getLatestPopupWindow().getContentView().findViewWithTag("教师全景").performClick();
        idle(2);
        assertEquals("教师全景", route.getText().toString());
        assertTrue(texts(activity).toString(), texts(activity).contains("抱歉，暂无直播资源~"));
    }

    private static boolean clickText(android.view.View view, String text) {
        if (view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText())) {
            return view.performClick();
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                if (clickText(((android.view.ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
