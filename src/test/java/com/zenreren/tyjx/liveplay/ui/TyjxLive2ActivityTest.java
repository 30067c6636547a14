package com.zenreren.tyjx.liveplay.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;

import com.allen.library.manage.RxUrlManager;
import com.zenreren.common.CommonTestBase;
import com.zenreren.common.mqtt.MqttLocalClient;
import com.zenreren.common.mqtt.MqttLocalContants;
import com.zenreren.common.util.ConstDefine;
import com.zenreren.tyjx.liveplay.R;
import com.zenreren.tyjx.liveplay.util.DaniuPlayer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.List;

import stubserver.CommonRoutes;

/** The basic "2.0" live screen as the basic home's timeline opens a lesson in progress (enterIn with its fields). */
public class TyjxLive2ActivityTest extends CommonTestBase {

    private static boolean presence(String operation) {
        return CommonRoutes.services().mqttReceived().stream().anyMatch(m -> m[1].contains(operation));
    }

    @Test
    public void liveLessonPlaysAnnouncesTheStudentAndUnfollowsTheTeacher() throws Exception {
        signIn("stu01", "123456");
        // the state the basic home leaves: the platform address as RxHttpUtils' default, the local
        // MQTT client connected to the "ZmqSend" broker
        ConstDefine.WebUrl = baseUrl;
        RxUrlManager.getInstance().clear().setUrl(ConstDefine.WebUrl);
        MqttLocalContants.RECEIVE_SERVERURI = "tcp://127.0.0.1:" + CommonRoutes.services().mqttPort;
        MqttLocalClient.getInstance().start(app, msg -> { });
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        TyjxLive2Activity.enterIn(home, "LC-0002", "数学函数复习", "李班主任", "301教室", "数学", 0);
        Intent started = nextStarted();
        assertEquals(TyjxLive2Activity.class.getName(), started.getComponent().getClassName());
        ActivityController<TyjxLive2Activity> screen = Robolectric.buildActivity(TyjxLive2Activity.class, started).setup();
        TyjxLive2Activity activity = screen.get();
        idle(3);

        List<String> texts = texts(activity);
        assertTrue(texts.toString(), texts.contains("数学函数复习") && texts.contains("301教室"));
        Field f = TyjxLive2Activity.class.getDeclaredField("mGiraffePlayer");
        f.setAccessible(true);
        DaniuPlayer player = (DaniuPlayer) f.get(activity);
        assertEquals("rtmp://127.0.0.1/live/R-301cmb_1080P", player.getUrl());
        // the student's entry goes out over MQTT, and the visit is recorded
        assertTrue("no StudentInfo", waitFor(10, () -> presence("MS|MS_OnlineClass|LC-0002|StudentInfo|stu01|王小明")));
        assertTrue(server.getData().root().getAsJsonObject("players").getAsJsonArray("history").toString()
                .contains("LC-0002"));

        // stu01 follows the teacher (basic Mine data): a tap unfollows, the server keeps it
        ImageView attention = activity.findViewById(R.id.iv_attention);
        assertEquals(com.zenreren.ijkvideoviewlib.R.drawable.tyjx_icon_attention,
                Shadows.shadowOf(attention.getDrawable()).getCreatedFromResId());
        attention.performClick();
        idle(2);
        assertEquals(com.zenreren.ijkvideoviewlib.R.drawable.tyjx_icon_not_attention,
                Shadows.shadowOf(attention.getDrawable()).getCreatedFromResId());
        assertTrue(!server.getData().root().getAsJsonObject("basicMine").getAsJsonObject("follows")
                .getAsJsonArray("stu01").toString().contains("hm01"));

        // leaving the lesson says so
        screen.pause().stop().destroy();
        assertTrue("no StudentLeave", waitFor(5, () -> presence("|LC-0002|StudentLeave|stu01|")));
    }
}
