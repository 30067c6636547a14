package com.zenreren.tyjx.liveplay.v5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.allen.library.manage.RxUrlManager;
import com.zenreren.common.util.ConstDefine;
import com.zenreren.testsupport.AppTestBase;
import com.zenreren.tyjx.liveplay.util.DaniuPlayer;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.List;

/** The V5 live screen as the V5 timetable opens a lesson in progress (SubjectFragmentV5, course type 0). */
public class TyjxLiveActivityV5Test extends AppTestBase {

    @Test
    public void liveCourseShowsItsInfoAndPlaysTheFirstRouteAtTopDefinition() throws Exception {
        signIn("stu01", "123456");
        // the state the V5 home leaves: the D70 address as RxHttpUtils' default, the platform version
        ConstDefine.WebUrl = baseUrl;
        ConstDefine.ENV_VERSION = 6500;
        RxUrlManager.getInstance().clear().setUrl(ConstDefine.WebUrl);
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        TyjxLiveActivityV5.enterIn(home, "SCH-1002", "一元一次方程", "李老师", "七年级2班教室", "数学", 0);
        Intent started = nextStarted();
        assertEquals(TyjxLiveActivityV5.class.getName(), started.getComponent().getClassName());
        TyjxLiveActivityV5 activity = open(started);
        idle(2);
        List<String> texts = texts(activity);
        assertTrue(texts.toString(), texts.contains("2026-12-14 09:00~09:45"));
        // the first route at its highest definition, under their Chinese names
        assertTrue(texts.toString(), texts.contains("合成画面") && texts.contains("超清"));
        Field f = TyjxLiveActivityV5.class.getDeclaredField("mGiraffePlayer");
        f.setAccessible(true);
        DaniuPlayer player = (DaniuPlayer) f.get(activity);
        assertTrue(player.getUrl(), player.getUrl().endsWith("live/R-102/cmb_1080P.flv"));
        assertTrue(player.isPlaying());
    }
}
