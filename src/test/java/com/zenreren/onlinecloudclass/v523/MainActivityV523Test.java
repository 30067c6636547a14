package com.zenreren.onlinecloudclass.v523;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.zenreren.base.authentication.activities.LoginActivity;
import com.zenreren.base.authentication.base.CurrentUser;
import com.zenreren.onlinecloudclass.R;
import com.zenreren.onlinecloudclass.v5.HomeTestBase;
import com.zenreren.onlinecloudclass.v523.fragment.ClassLiveFragmentV523;
import com.zenreren.onlinecloudclass.v523.ui.BodInfoActivityV523;
import com.zenreren.onlinecloudclass.v523.ui.CaptureActivityV523;
import com.zenreren.onlinecloudclass.v523.ui.PlaybackActivityV523;
import com.zenreren.onlinecloudclass.v523.ui.SearchBodActivityV523;
import com.zenreren.onlinecloudclass.v523.ui.SelectIdentityActivityV523;
import com.zenreren.onlinecloudclass.v523.ui.WatchBodListActivityV523;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import org.robolectric.annotation.Config;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

/** The V523 homes, reached from the version router (version 5412–6299) by the user's identities. */
public class MainActivityV523Test extends HomeTestBase {

    @Before
    public void version523() {
        server.getData().root().addProperty("version", "6000");
    }

    /** Clicks the view showing the text, or its nearest clickable parent. */
    private static boolean clickText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) {
            View v = root;
            while (v != null && !v.isClickable()) {
                v = v.getParent() instanceof View ? (View) v.getParent() : null;
            }
            return v != null && v.performClick();
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (clickText(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void teacherHomeListsLiveAndRecordedLessonsAndSearches() throws Exception {
        Activity home = home("tea01");
        assertTrue(home instanceof MainActivityV523);
        List<String> texts = texts(home);
        assertTrue(texts.toString(), texts.contains("古诗词鉴赏"));   // live now
        assertTrue(texts.toString(), texts.contains("记叙文写作"));   // recorded
        assertTrue(texts.toString(), !texts.contains("一元一次方程")); // another teacher's lesson

        // the filter is the admin's (IC0010): a teacher is not offered it
        assertEquals(View.GONE, home.findViewById(R.id.tv_screening).getVisibility());

        home.findViewById(R.id.iv_search).performClick();
        Intent search = nextStarted();
        assertEquals(SearchBodActivityV523.class.getName(), search.getComponent().getClassName());
        // the search lists the teacher's matching lesson, or the empty message, below the box
        Activity screen = open(search);
        EditText input = screen.findViewById(R.id.et_title);
        texts = search(screen, input, "古诗");
        assertTrue(texts.toString(), texts.contains("古诗词鉴赏"));
        assertResultsBelowSearchBox(screen, screen.findViewById(R.id.search_recyclerview));
        texts = search(screen, input, "化学");
        assertTrue(texts.toString(), texts.contains("找不到关于\"化学\"的课程"));
        assertResultsBelowSearchBox(screen, screen.findViewById(R.id.empty_view));
    }

    /** The school admin (IC0010, adm01): the home shows the user's picture; 回看录播 lists the school's recorded
     *  lessons (courseRes/admin_mobile), and the filter (offered to the admin only) narrows them to a subject. */
    @Test
    @Config(qualifiers = "h1600dp") // the whole list in view
    public void adminFiltersTheSchoolsRecordedLessonsBySubject() throws Exception {
        Activity home = home("adm01");
        assertTrue(home instanceof MainActivityV523);
        Drawable head = ((ImageView) home.findViewById(R.id.iv_head)).getDrawable();
        assertTrue(String.valueOf(head), head instanceof BitmapDrawable
                && ((BitmapDrawable) head).getBitmap().getPixel(1, 1) == 0xFF9FB8D0); // the served images/head.png
        assertTrue(clickText(home.getWindow().getDecorView(), "回看录播"));
        idle(1);
        View recorded = null;
        for (Fragment f : ((FragmentActivity) home).getSupportFragmentManager().getFragments()) {
            if (f instanceof ClassLiveFragmentV523 && f.getArguments().getInt("state") == 2) {
                recorded = f.getView();
            }
        }
        assertTrue(texts(recorded).toString(), texts(recorded).containsAll(Arrays.asList("记叙文写作", "有理数的乘法")));

        filterBy(home, "数学");
        assertTrue(texts(recorded).toString(), texts(recorded).contains("有理数的乘法") && !texts(recorded).contains("记叙文写作"));
    }

    /** The school's 不限 class comes without a grade (no otherId): picking a grade shows that grade's classes. */
    @Test
    @Config(qualifiers = "h1600dp")
    public void adminPicksAGradeWhenAllClassesHasNoGrade() throws Exception {
        server.getData().section("v523", "data-v523.json").getAsJsonArray("filters").get(2).getAsJsonObject()
                .getAsJsonArray("items").get(0).getAsJsonObject().remove("otherId");
        Activity home = home("adm01");
        home.findViewById(R.id.tv_screening).performClick();
        idle(1);
        Field f = MainActivityV523.class.getDeclaredField("popupFilterItems");
        f.setAccessible(true);
        View popup = ((BasePopupWindow) f.get(home)).getContentView();
        assertTrue(texts(popup).toString(), clickText(popup, "七年级"));
        idle(1);
        assertTrue(texts(popup).toString(), texts(popup).containsAll(Arrays.asList("七年级1班", "七年级2班")));
    }

    /** After the device turns, the filter reaches the recorded lessons the home shows. */
    @Test
    @Config(qualifiers = "h1600dp")
    public void adminFiltersAfterTheDeviceTurns() throws Exception {
        org.robolectric.android.controller.ActivityController<MainActivityV523> turned =
                org.robolectric.Robolectric.buildActivity(MainActivityV523.class, routeAfterSignIn("adm01")).setup();
        idle(3);
        turned.recreate();
        idle(3);
        Activity home = turned.get();
        assertTrue(clickText(home.getWindow().getDecorView(), "回看录播"));
        idle(1);
        filterBy(home, "数学");
        View recorded = ((FragmentActivity) home).getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp + ":1").getView();
        assertTrue(texts(recorded).toString(), texts(recorded).contains("有理数的乘法") && !texts(recorded).contains("记叙文写作"));
    }

    @Test
    public void headMasterWatchesClassRecordsByDay() throws Exception {
        List<String> media = media();
        Activity home = home("hm01");
        assertTrue(home instanceof MainActivityHeadMasterV523);
        // the live lesson of the head master's class-type-1 classroom, playing with its getLiveUrls views
        List<String> live = texts(home);
        assertTrue(live.toString(), live.contains("教学楼101教室") && live.contains("张老师") && live.contains("教师画面"));

        home.findViewById(R.id.tv_btn_see_record).performClick();
        Intent watch = nextStarted();
        assertEquals(WatchBodListActivityV523.class.getName(), watch.getComponent().getClassName());
        Activity list = open(watch);
        idle(2);
        // first tab: the live class (type 2), its recorded lessons (getBodListByDate)
        List<String> texts = texts(list);
        assertTrue(texts.toString(), texts.contains("七年级2班") && texts.contains("有理数的乘法"));
        // the class's lesson has ended, and its row opens the on-demand player, which plays its recording
        View row = findText(list.getWindow().getDecorView(), "有理数的乘法");
        while (!row.isClickable()) {
            row = (View) row.getParent();
        }
        assertTrue(texts(row).toString(), texts(row).contains("已结束"));
        com.zenreren.wlzd.bodplay.v523.WlzdBodPlayActivityV523 player =
                tapAndOpen(row, com.zenreren.wlzd.bodplay.v523.WlzdBodPlayActivityV523.class);
        assertTrue(media.toString(), waitFor(10, () -> media.contains(stubserver.CommonRoutes.services().fileUrl("lesson1.mp4"))));
        assertTrue(texts(player).toString(), texts(player).contains("有理数的乘法(李班主任)"));
        player.finish();
        // second tab: the class-type-1 class, its days with records (getDateBodList); a day opens BodInfo
        ((androidx.viewpager.widget.ViewPager) list.findViewById(R.id.vp)).setCurrentItem(1);
        idle(2);
        assertTrue(clickText(list.getWindow().getDecorView(), "2026年12月10号"));
        Intent info = nextStarted();
        assertEquals(BodInfoActivityV523.class.getName(), info.getComponent().getClassName());
        Activity day = open(info);
        idle(2);
        assertTrue(texts(day).toString(), texts(day).contains("七年级1班2026-12-10的回放") && texts(day).contains("第2节课"));
        // the day's lesson plays its first recording route (the three-picture one), on the LAN its url
        assertTrue(texts(day).toString(), texts(day).contains("精品录播三画面"));
        com.kk.taurus.playerbase.entity.DataSource played =
                ((com.zenreren.onlinecloudclass.v523.view.IjkVideoViewV523) day.findViewById(R.id.hvd_video)).getVideoView().getDataSource();
        assertTrue(String.valueOf(played), played != null && played.getData().endsWith("vod/R-A101/20261210_2_cmb.mp4"));
        // pulling the list up loads an empty next page: the player and the lesson picker stay
        View list2 = day.findViewById(R.id.srl_course);
        long t = android.os.SystemClock.uptimeMillis();
        for (int i = 0, y = 600; i < 6; i++, y -= 100) {
            list2.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 10, i == 0 ? android.view.MotionEvent.ACTION_DOWN
                    : i == 5 ? android.view.MotionEvent.ACTION_UP : android.view.MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        idle(2);
        assertEquals(View.VISIBLE, day.findViewById(R.id.hvd_video).getVisibility());
        assertTrue(texts(day).toString(), texts(day).contains("第2节课"));
    }

    /** Signed in again after an invalid token's logout, the next invalid token opens one login: the first home,
     *  finished and ended by the device, no longer listens. */
    @Test
    public void aSecondInvalidTokenOpensOneLogin() throws Exception {
        org.robolectric.android.controller.ActivityController<MainActivityV523> first =
                org.robolectric.Robolectric.buildActivity(MainActivityV523.class, routeAfterSignIn("tea01")).setup();
        idle(2);
        assertEquals(1, loginsAfterInvalidToken());
        assertTrue(first.get().isFinishing());
        first.pause().stop().destroy();

        home("tea01");
        assertEquals(1, loginsAfterInvalidToken());
    }

    /** Signs the current user out elsewhere, lets the next token check (each minute) find it and counts the login
     *  screens opened. */
    /** taps 筛选, picks the subject in the filter popup and confirms */
    private void filterBy(Activity home, String subject) throws Exception {
        home.findViewById(R.id.tv_screening).performClick();
        idle(1);
        Field f = MainActivityV523.class.getDeclaredField("popupFilterItems");
        f.setAccessible(true);
        View popup = ((BasePopupWindow) f.get(home)).getContentView();
        assertTrue(texts(popup).toString(), clickText(popup, subject));
        popup.findViewById(R.id.stv_confirm).performClick();
        idle(2);
    }

    private int loginsAfterInvalidToken() throws Exception {
        while (nextStarted() != null) {
            // drop what the home started so far
        }
        server.getData().dropToken(CurrentUser.Token);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(61));
        int[] logins = {0};
        java.util.concurrent.Callable<Boolean> counted = () -> {
            for (Intent i = nextStarted(); i != null; i = nextStarted()) {
                logins[0] += LoginActivity.class.getName().equals(i.getComponent().getClassName()) ? 1 : 0;
            }
            return logins[0] > 0;
        };
        waitFor(10, counted);
        idle(2); // a second listener's login would open by now
        counted.call();
        return logins[0];
    }

    @Test
    public void drawerSwitchesIdentity() throws Exception {
        Activity home = home("hm01");
        home.findViewById(R.id.tv_switch_identity).performClick();
        Intent select = nextStarted();
        assertEquals(SelectIdentityActivityV523.class.getName(), select.getComponent().getClassName());
        Activity identities = open(select);
        // rows IC0012, IC0011 (the head master's identities); the second switches to the teacher home
        ((androidx.recyclerview.widget.RecyclerView) identities.findViewById(R.id.rv_list)).getChildAt(1).performClick();
        assertEquals(MainActivityV523.class.getName(), nextStarted().getComponent().getClassName());
    }

    /** The head master home with storage granted; its list plays the first row's live lesson. */
    private Activity headMasterPlaying() throws Exception {
        Shadows.shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity home = home("hm01");
        assertTrue(com.zenreren.common.v523.ijk.play.ListPlayer.get(app).isPlaying());
        return home;
    }

    private static View row(Activity home, int id) {
        return ((androidx.recyclerview.widget.RecyclerView) home.findViewById(R.id.rv_course_list)).getChildAt(0).findViewById(id);
    }

    /** The drawer's item (its ids are the row buttons' too), after the head image opens the drawer. */
    private static View drawer(Activity home, int id) {
        home.findViewById(R.id.iv_head).performClick();
        return home.findViewById(R.id.fl_slide_local_mainactivity).findViewById(id);
    }

    @Test
    public void headMasterCaptureIsInMyCaptures() throws Exception {
        Activity home = headMasterPlaying();
        row(home, R.id.tv_capture).performClick();
        idle(1);
        assertEquals("已截图", ShadowToast.getTextOfLatestToast());
        Activity captures = tapAndOpen(drawer(home, R.id.tv_capture), CaptureActivityV523.class);
        idle(2);
        List<String> texts = texts(captures);
        assertTrue(texts.toString(), texts.contains("七年级1班") && !texts.contains("没有抓图"));
    }

    @Test
    public void headMasterRecordingIsInMyRecordings() throws Exception {
        Activity home = headMasterPlaying();
        try {
            row(home, R.id.tv_video).performClick();
            idle(2);
            row(home, R.id.tv_video).performClick();
            idle(1);
            assertEquals("已生成录像", ShadowToast.getTextOfLatestToast());
            Activity recordings = tapAndOpen(drawer(home, R.id.tv_video), PlaybackActivityV523.class);
            idle(2);
            List<String> texts = texts(recordings);
            assertTrue(texts.toString(), texts.contains("七年级1班") && !texts.contains("没有录像"));
            // a day with no recording (the calendar's last cell, next month) shows the empty message; reset, the
            // recording is listed again and the message is gone
            View page = null;
            for (Fragment f : ((FragmentActivity) recordings).getSupportFragmentManager().getFragments()) {
                if (f instanceof com.zenreren.onlinecloudclass.v523.fragment.PlaybackFragmentV523) {
                    page = f.getView();
                }
            }
            View empty = page.findViewById(R.id.empty_view);
            recordings.findViewById(R.id.iv_calendar).performClick();
            idle(1);
            View picker = Shadows.shadowOf(app).getLatestPopupWindow().getContentView();
            View month = picker.findViewById(R.id.calendarView);
            while (!(month instanceof com.haibin.calendarview.BaseMonthView)) {
                month = ((ViewGroup) month).getChildAt(((ViewGroup) month).getChildCount() - 1);
            }
            for (int i = 0; i < 2; i++) {
                float x = month.getWidth() / 7f * 6.5f, y = month.getHeight() / 6f * 5.5f;
                long now = android.os.SystemClock.uptimeMillis();
                month.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
                month.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
            }
            picker.findViewById(R.id.stv_confirm).performClick();
            idle(1);
            assertTrue(empty.isShown() && texts(empty).contains("当前没有录像"));
            recordings.findViewById(R.id.iv_calendar).performClick();
            idle(1);
            Shadows.shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.iv_reset).performClick();
            idle(1);
            assertEquals(View.GONE, empty.getVisibility());
            assertEquals(1, ((androidx.recyclerview.widget.RecyclerView) page.findViewById(R.id.rv_course)).getAdapter().getItemCount());
        } finally {
            // the recorder's folder is the device's /sdcard/daniulive/playrec/<class>
            File dir = new File("/sdcard/daniulive/playrec/七年级1班");
            File[] files = dir.listFiles();
            for (int i = 0; files != null && i < files.length; i++) {
                files[i].delete();
            }
            dir.delete();
        }
    }

    /** The classroom's live route loses its streams (the route and its definitions are still listed, no paths): the
     *  refreshed list plays nothing rather than the stream it played before. */
    @Test
    public void headMasterRefreshPlaysNoStreamTheRouteNoLongerHas() throws Exception {
        Activity home = headMasterPlaying();
        com.google.gson.JsonObject route = server.getData().section("v523", "data-v523.json").getAsJsonObject("liveUrls")
                .getAsJsonArray("R-A101").get(0).getAsJsonObject();
        route.add("innerPaths", new com.google.gson.JsonArray());
        route.add("outerPaths", new com.google.gson.JsonArray());
        ((com.scwang.smartrefresh.layout.SmartRefreshLayout) home.findViewById(R.id.srl_time_line)).autoRefresh();
        idle(3);
        assertTrue(texts(home).toString(), texts(home).contains("教师画面"));
        assertTrue(!com.zenreren.common.v523.ijk.play.ListPlayer.get(app).isPlaying());
    }

    /** Tapping the lesson that plays keeps the player in its box (the row isn't rebuilt and re-tapped each second). */
    @Test
    public void headMasterTapOnThePlayingLessonKeepsItInItsBox() throws Exception {
        Activity home = headMasterPlaying();
        ViewGroup box = (ViewGroup) row(home, R.id.layoutContainer);
        assertEquals(1, box.getChildCount());
        row(home, R.id.album_layout).performClick();
        for (int i = 0; i < 3; i++) {
            idle(1);
            assertEquals(1, box.getChildCount());
        }
    }
}
