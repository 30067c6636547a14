package com.zenreren.wlzd.bodplay.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zenreren.onlinecloudclass.basic.BasicHomeTestBase;
import com.zenreren.onlinecloudclass.basic.activities.MainActivity2;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import stubserver.BasicHomeRoutes;

/** The basic "2.0" on-demand player as the basic home's lists open a recorded course. */
public class WlzdBodPlay2ActivityTest extends BasicHomeTestBase {

    @Test
    public void aHeldTimetableLessonShowsItsCourseAndTheVisitIsRecorded() throws Exception {
        java.util.List<String> media = media();
        MainActivity2 home = openHome("stu01", "5350");
        assertTrue(clickText(home.getWindow().getDecorView(), "课表"));
        idle(2);
        while (nextStarted() != null) {
            // drop what the home started so far
        }
        assertTrue(clickText(home.getWindow().getDecorView(), "语文")); // Monday's first lesson, held today
        WlzdBodPlay2Activity player = openPlayer(startedWithin(WlzdBodPlay2Activity.class, 5),
                "2026-12-14 08:00:00-08:45:00");
        assertTrue(texts(player).contains("301教室"));
        assertEquals("C-0101_2026-12-14_1", server.getData().root().getAsJsonObject("players").getAsJsonArray("history")
                .get(0).getAsJsonObject().get("courseid").getAsString());
        assertTrue(server.getData().root().getAsJsonObject("basicMine").getAsJsonArray("resourceUse").toString()
                .contains("\"ResourceID\":\"C-0101_2026-12-14_1\"")); // the resource-use report
        // the lesson's recording plays, titled by its camera (the composite picture)
        assertTrue(media.toString(), waitFor(() -> media.contains(stubserver.CommonRoutes.services().fileUrl("lesson1.mp4")), 5));
        assertEquals("合成画面", ((android.widget.TextView) player.findViewById(com.zenreren.wlzd.bodplay.R.id.tv_screen_switch)).getText().toString());
    }

    /** on the campus network a recording that breaks off is opened again after 2 s */
    @Test
    public void aRecordingThatBreaksOffIsOpenedAgain() throws Exception {
        java.util.List<String> opened = new java.util.concurrent.CopyOnWriteArrayList<>();
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            opened.add(ReflectionHelpers.getField(source, "dataSource"));
            ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(45 * 60 * 1000, 1);
            if (opened.size() == 1) {
                info.scheduleErrorAtOffset(1000, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
            }
            return info;
        });
        MainActivity2 home = openHome("stu01", "5350");
        assertTrue(clickText(home.getWindow().getDecorView(), "课表"));
        idle(2);
        while (nextStarted() != null) {
            // drop what the home started so far
        }
        assertTrue(clickText(home.getWindow().getDecorView(), "语文"));
        openPlayer(startedWithin(WlzdBodPlay2Activity.class, 5), "2026-12-14 08:00:00-08:45:00");
        String lesson = stubserver.CommonRoutes.services().fileUrl("lesson1.mp4");
        assertTrue(opened.toString(), waitFor(() -> opened.size() >= 2 && lesson.equals(opened.get(1)), 10));
    }

    /** off the campus network, with the school's CDN, a drag in an FLV recording opens it again from the byte offset */
    @Test
    public void anFlvRecordingOnTheCdnSeeksByByteOffset() throws Exception {
        java.util.List<String> media = media();
        String lessonId = "C-0101_2026-12-14_1";
        // the lesson's detail carries the CDN's signing parameters, and its one recording is an FLV of 1,000,000 bytes
        JsonObject course = server.getData().section("players", "data-players.json").getAsJsonArray("courses")
                .get(0).getAsJsonObject().deepCopy();
        course.addProperty("courseID", lessonId);
        server.getData().section("players", "data-players.json").getAsJsonArray("courses").add(course);
        serveOnTheCdn(course, "api/common/attachment", flvRecording("cmb"));
        MainActivity2 home = openHome("stu01", "5350");
        assertTrue(waitFor(() -> com.zenreren.common.util.ConstDefine.CDN_LOCK_ABLE, 5));
        com.zenreren.common.util.ConstDefine.isInternet = true; // off the campus network
        onSchoolWifi(); // not on mobile data
        try {
            assertTrue(clickText(home.getWindow().getDecorView(), "课表"));
            idle(2);
            while (nextStarted() != null) {
                // drop what the home started so far
            }
            assertTrue(clickText(home.getWindow().getDecorView(), "语文"));
            WlzdBodPlay2Activity player = open(startedWithin(WlzdBodPlay2Activity.class, 5));
            assertTrue(media.toString(), waitFor(() -> media.size() == 1 && media.get(0).contains("/vod/301/lesson.flv?auth_key="), 10));

            dragSeekBar(player, 250);
            assertTrue(media.toString(), media.size() == 2 && media.get(1).contains("/vod/301/lesson.flv?start=250000&auth_key="));
        } finally {
            com.zenreren.common.util.ConstDefine.isInternet = false;
        }
    }

    @Test
    public void leavingALessonReportsTheSystemUseAndTheStudy() throws Exception {
        MainActivity2 home = openHome("stu01", "5350");
        assertTrue(clickText(home.getWindow().getDecorView(), "课表"));
        idle(2);
        while (nextStarted() != null) {
            // drop what the home started so far
        }
        assertTrue(clickText(home.getWindow().getDecorView(), "语文"));
        ActivityController<WlzdBodPlay2Activity> player =
                Robolectric.buildActivity(WlzdBodPlay2Activity.class, startedWithin(WlzdBodPlay2Activity.class, 5)).setup();
        idle(2);
        Thread.sleep(10_000); // the home reports a study of 10 s and more
        player.pause().stop().destroy();
        JsonObject mine = server.getData().root().getAsJsonObject("basicMine");
        assertTrue(waitFor(() -> mine.has("systemUse") && mine.has("studyScores"), 5));
        assertTrue(mine.get("systemUse").toString().contains("\"userId\":\"stu01\",\"visitModule\":\"D05002\""));
        assertTrue(mine.get("studyScores").toString().contains("\"ActID\":\"BC-0101_2026-12-14_1\""));
    }

    /** stu01's basic home showing 点播 → 推荐 */
    private MainActivity2 recommended() throws Exception {
        MainActivity2 home = openHome("stu01", "5350");
        assertTrue(clickText(home.getWindow().getDecorView(), "点播"));
        idle(1);
        ((com.google.android.material.tabs.TabLayout) home.findViewById(com.zenreren.onlinecloudclass.R.id.material_tablayout))
                .getTabAt(1).select(); // 推荐
        idle(2);
        return home;
    }

    @Test
    public void aCourseGoneFromTheServerOffersOnlyExit() throws Exception {
        MainActivity2 home = recommended();
        for (JsonObject r : BasicHomeRoutes.records(server.getData(), "BC-0002")) {
            r.addProperty("courseID", "BC-GONE"); // withdrawn after the list was shown
        }
        while (nextStarted() != null) {
            // drop what the home started so far
        }
        assertTrue(clickText(home.getWindow().getDecorView(), "一次函数精讲"));
        open(startedWithin(WlzdBodPlay2Activity.class, 5));
        idle(2);
        assertTrue(dialogTexts().toString(), dialogTexts().contains("抱歉，暂无课程资源~"));
    }

    /** 课后答疑: a comment with a gallery picture and one with a recorded voice message are uploaded, posted and listed */
    @Test
    @Config(qualifiers = "w400dp-h1600dp") // room for both new comments under the video
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // as the start command runs: the picker decodes the picture for real
    public void aPictureAndAVoiceCommentArePostedAndListed() throws Exception {
        MainActivity2 home = recommended();
        while (nextStarted() != null) {
            // drop what the home started so far
        }
        assertTrue(clickText(home.getWindow().getDecorView(), "一次函数精讲"));
        WlzdBodPlay2Activity player = openPlayer(startedWithin(WlzdBodPlay2Activity.class, 5), "2026-12-02 10:00:00-10:45:00");
        assertTrue(clickText(player.getWindow().getDecorView(), "课后答疑"));
        idle(2);
        View tab = player.findViewById(com.zenreren.themetalk.R.id.talkview);
        JsonArray comments = server.getData().root().getAsJsonObject("talk").getAsJsonArray("comments");
        int before = comments.size();

        // the picture icon, 相册, a picture picked, then send
        tab.findViewById(com.zenreren.themetalk.R.id.iv_add_image).performClick();
        idle(1);
        Shadows.shadowOf(app).getLatestPopupWindow().getContentView()
                .findViewById(com.zenreren.ijkvideoviewlib.R.id.tv_pupu_imageselect).performClick();
        ShadowActivity shadow = Shadows.shadowOf(player);
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        File picture = new File(app.getCacheDir(), "board.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // the picker reads the picture on its own thread, then the input shows it
        assertTrue(waitFor(() -> Shadows.shadowOf(app).getLatestPopupWindow().getContentView()
                .findViewById(com.zenreren.themetalk.R.id.bar_edit_text) != null, 10));
        PopupWindow input = Shadows.shadowOf(app).getLatestPopupWindow();
        ((EditText) input.getContentView().findViewById(com.zenreren.themetalk.R.id.bar_edit_text)).setText("看这张图");
        input.getContentView().findViewById(com.zenreren.themetalk.R.id.bar_btn_send).performClick();
        assertTrue(waitFor(() -> comments.size() == before + 1, 10));

        // hold the microphone for a second and let go
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        tab.findViewById(com.zenreren.themetalk.R.id.iv_switch_voice).performClick();
        View record = ShadowDialog.getLatestDialog().findViewById(com.zenreren.themetalk.R.id.record_voice_button);
        long now = SystemClock.uptimeMillis();
        record.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // Robolectric's recorder writes nothing: the test puts the recorded bytes in its output file
        MediaRecorder recorder = ReflectionHelpers.getField(record, "recorder");
        byte[] recorded = {(byte) 0xFF, (byte) 0xF1, 1, 2};
        Files.write(new File(Shadows.shadowOf(recorder).getOutputPath()).toPath(), recorded);
        Thread.sleep(1200);
        record.dispatchTouchEvent(MotionEvent.obtain(now, now + 1200, MotionEvent.ACTION_UP, 10, 10, 0));
        assertTrue(waitFor(() -> comments.size() == before + 2, 10));

        // both posted with the address the upload answered
        JsonObject withPicture = comments.get(before).getAsJsonObject();
        JsonObject pictureFile = withPicture.getAsJsonArray("fileUrlList").get(0).getAsJsonObject();
        JsonObject voiceFile = comments.get(before + 1).getAsJsonObject().getAsJsonArray("fileUrlList").get(0).getAsJsonObject();
        assertEquals("看这张图", withPicture.get("commentContent").getAsString());
        assertEquals(1, pictureFile.get("fileType").getAsInt());
        assertTrue(pictureFile.toString(), pictureFile.get("httpUrl").getAsString().startsWith(baseUrl + "H1/upload/")
                && pictureFile.get("httpUrl").getAsString().endsWith("board.jpg"));
        assertEquals(2, voiceFile.get("fileType").getAsInt());
        assertTrue(voiceFile.toString(), voiceFile.get("httpUrl").getAsString().startsWith(baseUrl + "H1/upload/")
                && voiceFile.get("httpUrl").getAsString().endsWith(".aac"));
        // their addresses answer with the files sent (the picture is small enough for the picker to keep it as picked)
        try (InputStream in = new URL(pictureFile.get("httpUrl").getAsString()).openStream()) {
            assertArrayEquals(Files.readAllBytes(picture.toPath()), in.readAllBytes());
        }
        try (InputStream in = new URL(voiceFile.get("httpUrl").getAsString()).openStream()) {
            assertArrayEquals(recorded, in.readAllBytes());
        }
        idle(1);
        // newest first: the voice message, then the comment with its picture
        RecyclerView list = tab.findViewById(com.zenreren.themetalk.R.id.talk_recyclerview);
        assertTrue(texts(list.getChildAt(0)).toString(), texts(list.getChildAt(0)).contains("1''"));
        assertTrue(texts(list.getChildAt(1)).toString(), texts(list.getChildAt(1)).contains("看这张图"));
        assertTrue(list.getChildAt(1).findViewById(com.zenreren.themetalk.R.id.iv_comment_preview).isShown());
    }
}
