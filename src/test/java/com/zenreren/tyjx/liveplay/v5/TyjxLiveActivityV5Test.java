package com.zenreren.tyjx.liveplay.v5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.zenreren.onlinecloudclass.R;
import com.zenreren.onlinecloudclass.v5.HomeTestBase;
import com.zenreren.onlinecloudclass.v5.activity.MainActivityV5;
import com.zenreren.tyjx.liveplay.util.DaniuPlayer;

import org.junit.Test;

import java.lang.reflect.Field;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.List;

/** The V5 live screen as the V5 home's timetable opens a lesson in progress (SubjectTableFragmentNewV5, state 1). */
public class TyjxLiveActivityV5Test extends HomeTestBase {

    /** The student's V5 home lists 春晓赏析 live in the week's timetable; tapping it opens this screen with the
     *  lesson's teacher and time, on its classroom's first route at the top definition. */
    @Test
    public void liveLessonOfTheTimetablePlaysItsClassroomsFirstRouteAtTopDefinition() throws Exception {
        server.getData().root().addProperty("version", "5405");
        tapTimetablesLiveLesson();
        Intent started = nextStarted();
        assertEquals(TyjxLiveActivityV5.class.getName(), started.getComponent().getClassName());
        TyjxLiveActivityV5 activity = open(started);
        Field f = TyjxLiveActivityV5.class.getDeclaredField("mGiraffePlayer");
        f.setAccessible(true);
        assertTrue(texts(activity).toString(), waitFor(10, () -> f.get(activity) != null && ((DaniuPlayer) f.get(activity)).isPlaying()));
        DaniuPlayer player = (DaniuPlayer) f.get(activity);
        assertTrue(player.getUrl(), player.getUrl().endsWith("live/R-01/cmb_1080P.flv"));
        List<String> texts = texts(activity);
        // the first route at its highest definition, under their Chinese names
        assertTrue(texts.toString(), texts.contains("合成画面") && texts.contains("超清"));
        assertTrue(texts.toString(), texts.contains("(主讲老师：李班主任)"));
        // periods 3 and 4 of the lesson's weekday this week
        assertTrue(texts.toString(), texts.contains(LocalDate.now().with(DayOfWeek.WEDNESDAY) + " 10:00~11:40"));
        assertFalse(texts.toString(), texts.contains("抱歉，暂无直播资源~") || texts.contains("直播已结束"));
    }

    /** The lesson's classroom has no live routes configured: the screen stays open and says there is no stream. */
    @Test
    public void classroomWithoutLiveRoutesShowsNoStream() throws Exception {
        server.getData().root().addProperty("version", "5405");
        server.getData().section("live", "data-live.json").getAsJsonObject("liveUrls").add("R-01", new com.google.gson.JsonArray());
        tapTimetablesLiveLesson();
        TyjxLiveActivityV5 activity = open(nextStarted());
        idle(2);
        assertFalse(activity.isFinishing());
        assertTrue(texts(activity).toString(), texts(activity).contains("抱歉，暂无直播资源~"));
        activity.findViewById(com.zenreren.tyjx.liveplay.R.id.tv_switch_definition).performClick(); // no definitions to pick from
        idle(1);
        assertFalse(activity.isFinishing());
    }

    /** The classroom lists a third route (学生全景) whose streams are gone: picking it in the route popup says there is
     *  no stream rather than playing the first route's stream again. */
    @Test
    public void routeWithoutStreamsShowsNoStreamRatherThanTheLastOne() throws Exception {
        server.getData().root().addProperty("version", "5405");
        server.getData().section("live", "data-live.json").getAsJsonObject("liveUrls").getAsJsonArray("R-01").add(
                com.google.gson.JsonParser.parseString("{typeId:'stu_url',typeName:'stu',resolutions:['1080P'],innerPaths:[],outerPaths:[]}"));
        tapTimetablesLiveLesson();
        TyjxLiveActivityV5 activity = open(nextStarted());
        Field f = TyjxLiveActivityV5.class.getDeclaredField("mGiraffePlayer");
        f.setAccessible(true);
        assertTrue(texts(activity).toString(), waitFor(10, () -> f.get(activity) != null && ((DaniuPlayer) f.get(activity)).isPlaying()));
        assertTrue(((DaniuPlayer) f.get(activity)).getUrl().endsWith("live/R-01/cmb_1080P.flv"));
        android.widget.TextView route = activity.findViewById(com.zenreren.tyjx.liveplay.R.id.tv_switch_live_route);
        route.performClick();
        org.robolectric.Shadows.shadowOf(app).getLatestPopupWindow().getContentView().findViewWithTag("学生全景").performClick();
        idle(2);
        assertEquals("学生全景", route.getText().toString());
        assertTrue(texts(activity).toString(), texts(activity).contains("抱歉，暂无直播资源~"));
    }

    /** the student's V5 home: taps 春晓赏析 in the week's timetable */
    private void tapTimetablesLiveLesson() throws Exception {
        MainActivityV5 home = home("stu01");
        ViewPager pager = home.findViewById(R.id.view_pager2);
        pager.setCurrentItem(1);
        idle(2);
        while (nextStarted() != null) {
            // what the home started so far
        }
        findText(home.getWindow().getDecorView(), "春晓赏析\n@一号录播室").performClick();
        idle(2);
    }
}
