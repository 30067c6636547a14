package com.zenreren.wlzd.bodplay.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.zenreren.common.activity.TyjxPreviewPhotoActivity;
import com.zenreren.common.bean.LiveBodBean;
import com.zenreren.common.util.ConstDefine;
import com.zenreren.testsupport.AppTestBase;
import com.zenreren.wlzd.bodplay.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import stubserver.VipRoutes;

/**
 * The basic on-demand player as the basic timetable (StuScheduleWeekActivity, opened by basic MainActivity) opens a
 * past lesson, and its VIP study-time gate on the outer network.
 */
public class WlzdBodPlayActivityTest extends AppTestBase {

    private final List<String> played = new ArrayList<>();
    private final Set<MediaPlayer> rendered = new HashSet<>();

    @Before
    public void recordings() {
        // every recording is a 45-minute video, prepared and rendering its first frame at once
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(ReflectionHelpers.getField(source, "dataSource"));
            ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(45 * 60 * 1000, 1);
            // MEDIA_INFO_VIDEO_RENDERING_START, once per player (Robolectric posts the event again when start()
            // is called from onPrepared)
            info.scheduleEventAtOffset(1, (mp, shadow) -> {
                if (rendered.add(mp)) {
                    shadow.invokeInfoListener(3, 0);
                }
            });
            return info;
        });
    }

    /**
     * The state basic MainActivity leaves (the D00 address, its inner/outer network check), then the Intent its week
     * table (StuScheduleWeekActivity.onClikFinsishDo) starts for a past lesson: 语文 in 301教室 on the given day.
     */
    private WlzdBodPlayActivity openLesson(String account, boolean outerNetwork, String day) throws Exception {
        signIn(account, "123456");
        ConstDefine.WebUrl = baseUrl;
        ConstDefine.isInternet = outerNetwork;
        LiveBodBean data = new LiveBodBean();
        data.setCourseID("C-0101-1");
        data.setCourseName("语文");
        data.setClassName("七年级1班");
        data.setStartDate("08:00");
        data.setEndDate("08:45");
        data.setClassRoomName("301教室");
        data.setClassId("301教室");
        data.setClassHourNO(1);
        data.setTeacherName("张老师");
        data.setScheduleType(1);
        data.setScheduleID("C-0101_" + day + "_1");
        data.setCourseClassID("C-0101");
        data.setCourseClassDate(day);
        WlzdBodPlayActivity player = open(new Intent(app, WlzdBodPlayActivity.class).putExtra("data", data));
        idle(3);
        return player;
    }

    private JsonObject member(String userID) {
        return VipRoutes.vip(server.getData()).getAsJsonObject("members").getAsJsonObject(userID);
    }

    private static String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp") // a phone's screen: room for the tabs' pages under the video
    public void lessonOfTheWeekTablePlaysOnTheInnerNetwork() throws Exception {
        WlzdBodPlayActivity player = openLesson("stu01", false, "2026-12-14");
        List<String> texts = texts(player);
        assertTrue(texts.toString(), texts.contains("语文") && texts.contains("张老师") && texts.contains("301教室"));
        assertEquals(1, played.size());
        assertEquals(baseUrl + "vod/301/combine_20261214.mp4", played.get(0));
        // the server serves the recordings the lessons name, and no other vod/ path
        assertEquals(200, ((java.net.HttpURLConnection) new java.net.URL(played.get(0)).openConnection()).getResponseCode());
        assertEquals(404, ((java.net.HttpURLConnection) new java.net.URL(baseUrl + "vod/R-NONE/19990101_1_cmb.mp4").openConnection()).getResponseCode());
        assertTrue(((SeekBar) player.findViewById(R.id.seekbar)).isEnabled());
        assertTrue(((TextView) player.findViewById(R.id.tv_currentTime)).getText().toString().endsWith("/45:00"));
        assertEquals(36000, member("stu01").get("ActiveSeconds").getAsInt()); // the inner network charges no time

        // the clarity button opens its popup; choosing a clarity names it on the button
        TextView clarity = player.findViewById(R.id.tv_switch_clarity);
        clarity.performClick();
        android.widget.PopupWindow popup = ReflectionHelpers.getField(player, "mclarityPopu");
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.tv_clarity_middle).performClick();
        assertEquals(player.getString(R.string.video_clarity_middle), clarity.getText().toString());

        // the lesson's materials tab lists what its teacher uploaded; a picture opens in the photo preview
        ArrayList<View> tabs = new ArrayList<>();
        player.findViewById(R.id.tablayout_order).findViewsWithText(tabs, "上课资料", View.FIND_VIEWS_WITH_TEXT);
        tabs.get(0).performClick();
        idle(1);
        assertTrue(texts(player).toString(), texts(player).contains("课文插图.png"));
        RecyclerView materials = player.findViewById(R.id.rv_class_material);
        materials.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent preview = nextStarted();
        assertEquals(TyjxPreviewPhotoActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(baseUrl + "res/301/illustration.png", preview.getStringExtra("data"));
    }

    @Test
    public void parentWithoutVipIsSentToRecharge() throws Exception {
        // par01's membership expired (OpenStatus 3), though an order of it was paid once
        WlzdBodPlayActivity player = openLesson("par01", true, "2026-12-14");
        assertTrue(played.isEmpty());
        assertFalse(((SeekBar) player.findViewById(R.id.seekbar)).isEnabled());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("您还不是VIP，请开通后观看", message(dialog));

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick(); // 开通
        idle(2);
        Intent recharge = nextStarted();
        assertEquals("com.zenreren.onlinecloudclass.vip.activities.MemberRechargeActivity",
                recharge.getComponent().getClassName());
        assertEquals("3", recharge.getStringExtra("OpenType"));
        assertEquals(2, recharge.getIntExtra("ChargeType", 0));
    }

    @Test
    public void vipStudentPlaysUntilItsStudyTimeRunsOut() throws Exception {
        member("stu01").addProperty("ActiveSeconds", 400);
        WlzdBodPlayActivity player = openLesson("stu01", true, "2026-12-14");
        // the outer network plays the recording through the CDN (this server), signed with the school's key
        assertEquals(1, played.size());
        assertTrue(played.get(0), played.get(0).startsWith(baseUrl + "vod/301/combine_20261214.mp4?auth_key="));
        assertEquals(null, ShadowDialog.getLatestDialog());

        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(300)); // 5 minutes watched
        idle(2);
        assertEquals(100, member("stu01").get("ActiveSeconds").getAsInt());
        assertEquals(null, ShadowDialog.getLatestDialog());
        assertTrue(((SeekBar) player.findViewById(R.id.seekbar)).isEnabled());

        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(300));
        idle(2);
        assertEquals(0, member("stu01").get("ActiveSeconds").getAsInt());
        assertEquals("您还不是VIP，请联系家长开通后观看", message((AlertDialog) ShadowDialog.getLatestDialog()));
        assertFalse(((SeekBar) player.findViewById(R.id.seekbar)).isEnabled());
    }

    @Test
    public void teacherIsNotChargedAndAMissingRecordingIsReported() throws Exception {
        // teachers skip the study-time check; 301教室 has no recording of 2026-12-15
        WlzdBodPlayActivity player = openLesson("tea01", true, "2026-12-15");
        assertTrue(played.isEmpty());
        assertTrue(texts(player).toString(), texts(player).contains("视频加载失败，请稍后重试"));
        assertFalse(VipRoutes.vip(server.getData()).getAsJsonObject("members").has("tea01"));
    }
}
