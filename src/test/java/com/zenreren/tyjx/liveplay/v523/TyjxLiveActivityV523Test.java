package com.zenreren.tyjx.liveplay.v523;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.allen.library.manage.RxUrlManager;
import com.zenreren.common.util.ConstDefine;
import com.zenreren.onlinecloudclass.v5.HomeTestBase;
import com.zenreren.onlinecloudclass.v523.MainActivityV523;
import com.zenreren.tyjx.liveplay.util.DaniuPlayer;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.List;

/** The V5.2.3 live screen as the V5.2.3 class-live list opens it (ClassLiveFragmentV523, live status 1). */
public class TyjxLiveActivityV523Test extends HomeTestBase {

    @Test
    public void liveCourseShowsItsInfoAndPlaysTheFirstRouteAtTopDefinition() throws Exception {
        enterTheMathsLesson();
        Intent started = nextStarted();
        assertEquals(TyjxLiveActivityV523.class.getName(), started.getComponent().getClassName());
        TyjxLiveActivityV523 activity = open(started);
        idle(2);
        List<String> texts = texts(activity);
        // its own title row only: the app theme adds no window action bar with the app's name above it
        assertFalse(texts.toString(), texts.contains("在线课堂"));
        assertTrue(texts.toString(), texts.contains("2026-12-14 09:00~09:45"));
        // the first route at its highest definition
        assertTrue(texts.toString(), texts.contains("cmb") && texts.contains("1080P"));
        Field f = TyjxLiveActivityV523.class.getDeclaredField("mGiraffePlayer");
        f.setAccessible(true);
        DaniuPlayer player = (DaniuPlayer) f.get(activity);
        assertTrue(player.getUrl(), player.getUrl().endsWith("live/R-102/cmb_1080P.flv"));
        assertTrue(player.isPlaying());
    }

    /** The teacher's home (V523) lists the lesson live now; tapping it opens this screen on the classroom's
     *  stream, its first route at the top definition the screen starts with. */
    @Test
    public void liveLessonOfTheTeachersHomePlaysItsClassroomsStream() throws Exception {
        server.getData().root().addProperty("version", "6000");
        Activity home = home("tea01");
        assertTrue(home instanceof MainActivityV523);
        android.view.View row = findText(home.getWindow().getDecorView(), "古诗词鉴赏");
        while (!row.isClickable()) {
            row = (android.view.View) row.getParent();
        }
        TyjxLiveActivityV523 activity = tapAndOpen(row, TyjxLiveActivityV523.class);
        Field f = TyjxLiveActivityV523.class.getDeclaredField("mGiraffePlayer");
        f.setAccessible(true);
        assertTrue(texts(activity).toString(), waitFor(10, () -> f.get(activity) != null && ((DaniuPlayer) f.get(activity)).isPlaying()));
        DaniuPlayer player = (DaniuPlayer) f.get(activity);
        assertTrue(player.getUrl(), player.getUrl().endsWith("live/R-A101/teacher_1080P.flv"));
        List<String> texts = texts(activity);
        assertTrue(texts.toString(), texts.contains("教师画面") && texts.contains("1080P") && texts.contains("2026-12-14 10:00~10:45"));
        assertTrue(texts.toString(), !texts.contains("抱歉，暂无直播资源~"));
    }

    /** The classroom lists a second route (tch) whose streams are gone: picking it in the route popup says there is
     *  no stream rather than playing the first route's stream again. */
    @Test
    public void routeWithoutStreamsShowsNoStreamRatherThanTheLastOne() throws Exception {
        com.google.gson.JsonArray routes = new com.google.gson.JsonArray();
        routes.add(com.google.gson.JsonParser.parseString("{typeId:'cmb_url',typeName:'cmb',resolutions:['1080P'],"
                + "innerPaths:['" + baseUrl + "live/R-102/cmb_1080P.flv'],outerPaths:[]}"));
        routes.add(com.google.gson.JsonParser.parseString("{typeId:'tch_url',typeName:'tch',resolutions:['1080P'],innerPaths:[],outerPaths:[]}"));
        server.getData().section("live", "data-live.json").getAsJsonObject("liveUrls").add("R-102", routes);
        enterTheMathsLesson();
        TyjxLiveActivityV523 activity = open(nextStarted());
        idle(2);
        Field f = TyjxLiveActivityV523.class.getDeclaredField("mGiraffePlayer");
        f.setAccessible(true);
        DaniuPlayer player = (DaniuPlayer) f.get(activity);
        assertTrue(player.getUrl(), player.getUrl().endsWith("live/R-102/cmb_1080P.flv"));
        android.widget.TextView route = activity.findViewById(com.zenreren.tyjx.liveplay.R.id.tv_switch_live_route);
        route.performClick();
        org.robolectric.Shadows.shadowOf(app).getLatestPopupWindow().getContentView().findViewWithTag("tch").performClick();
        idle(2);
        assertEquals("tch", route.getText().toString());
        assertTrue(texts(activity).toString(), texts(activity).contains("抱歉，暂无直播资源~"));
    }

    /** Signs stu01 in and enters the live maths lesson (SCH-1002) as the V5.2.3 home does. */
    private void enterTheMathsLesson() throws Exception {
        signIn("stu01", "123456");
        // the state the V5.2.3 home leaves: the D70 address as RxHttpUtils' default, the platform version
        ConstDefine.WebUrl = baseUrl;
        ConstDefine.ENV_VERSION = 6500;
        RxUrlManager.getInstance().clear().setUrl(ConstDefine.WebUrl);
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        TyjxLiveActivityV523.enterIn(home, "SCH-1002", "一元一次方程", "李老师", "七年级2班教室", "数学",
                "S02", "3", "第三节", 0);
    }
}
