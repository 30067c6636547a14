/*
 * Opens the V5.2.2 player for a course series and checks two of its tabs. openTab signs in and
 * points WebUrl and the HTTP client at the server. It starts the player with schedule, teacher,
 * class, term and course number, type 3 and the BOD state. It then switches the pager and returns
 * the view of the first fragment of the requested type. The follow test unfollows and checks the
 * server's follow list. The rating test first sends a rating with no stars, which is refused, then
 * sends five stars and checks the stored record and the new average.
 */
package com.zenreren.common.v522.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.allen.library.manage.RxUrlManager;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zenreren.common.CommonTestBase;
import com.zenreren.common.util.ConstDefine;
import com.zenreren.common.v522.bean.CourseStateV522;
import com.zenreren.ijkvideoviewlib.R;
import com.zenreren.wlzd.bodplay.v522.WlzdBodPlayActivityV522;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

/**
 * The course tabs of the V5.2.2 player, as the V5.2.2 home opens a teacher's course series (type 3): the
 * course page ("课程简介") and the ratings ("课程评价").
 */
public class CourseTabsV522Test extends CommonTestBase {

    private View openTab(int page, Class<?> type) throws Exception {
        signIn("stu01", "123456");
        ConstDefine.WebUrl = baseUrl;
        RxUrlManager.getInstance().clear().setUrl(baseUrl);
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // Three of these values come back in the stored rating: tea01 as teacherId, C-0101 as
        // classId and CN-1001 as courseNo.
        WlzdBodPlayActivityV522.enterInByCampusActivity(home, "SCH-1001", "tea01", "C-0101", "T-2026-1", "CN-1001", 3,
                CourseStateV522.BOD);
        WlzdBodPlayActivityV522 player = open(nextStarted());
        idle(2);
        ((ViewPager) player.findViewById(com.zenreren.wlzd.bodplay.R.id.order_viewpager)).setCurrentItem(page);
        for (Fragment f : player.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    @Test
    public void followedTeacherIsShownAndCanBeUnfollowed() throws Exception {
        View intro = openTab(0, CourseIntroFragmentV522.class);
        assertTrue(waitFor(5, () -> texts(intro).contains("已关注")));
        assertTrue(texts(intro).toString(), texts(intro).contains("文学院教师"));
        // The teacher starts out followed, so this tap unfollows and the button turns back to "+
        // 关注".
        intro.findViewById(R.id.stv_attention).performClick();
        assertTrue(waitFor(5, () -> texts(intro).contains("+ 关注")));
        // The server keeps follows under v5.bod.follows, keyed by user; tea01 must be gone from
        // stu01's list.
        JsonArray follows = server.getData().root().getAsJsonObject("v5").getAsJsonObject("bod")
                .getAsJsonObject("follows").getAsJsonArray("stu01");
        assertFalse(follows.toString(), follows.contains(new com.google.gson.JsonPrimitive("tea01")));
    }

    @Test
    public void studentRatesTheSeriesOnceAndTheAverageFollows() throws Exception {
        final View rate = openTab(3, EvaluateFragmentV522.class);
        assertTrue(waitFor(5, () -> texts(rate).contains("共1条评价")));
        // One existing rating of 4 gives an average of 4.0.
        assertTrue(texts(rate).toString(), texts(rate).contains("4.0"));
        assertTrue(texts(rate).contains("讲解清楚，例子生动。"));

        rate.findViewById(R.id.stv_submit).performClick();
        idle(1);
        // The rating form opens in a popup window, read here as the app's latest one.
        View pop = Shadows.shadowOf(app).getLatestPopupWindow().getContentView();
        ((EditText) pop.findViewById(R.id.et_content)).setText("收获很大");
        // no stars yet: nothing is sent
        pop.findViewById(R.id.stv_submit).performClick();
        // Without stars the form only shows a toast; the evaluations list stays at one entry.
        assertTrue(waitFor(2, () -> toasted("请先打分")));
        // The array is read once and polled later, so the test relies on the server appending to
        // this same object.
        JsonArray evaluations = server.getData().root().getAsJsonObject("common").getAsJsonArray("evaluations");
        assertEquals(1, evaluations.size());

        ((RatingBar) pop.findViewById(R.id.rating_bar)).setRating(5);
        pop.findViewById(R.id.stv_submit).performClick();
        assertTrue(waitFor(5, () -> evaluations.size() == 2));
        assertTrue(waitFor(2, () -> toasted("评价成功")));
        JsonObject sent = evaluations.get(1).getAsJsonObject();
        assertEquals("stu01", sent.get("userId").getAsString());
        assertEquals(5, sent.get("evaluateNum").getAsInt());
        assertEquals("收获很大", sent.get("content").getAsString());
        assertEquals("CN-1001", sent.get("courseNo").getAsString());
        assertEquals("tea01", sent.get("teacherId").getAsString());
        assertEquals("C-0101", sent.get("classId").getAsString());
        // The schedule id is sent empty, although the player was opened with SCH-1001.
        assertEquals("", sent.get("scheduleId").getAsString());

        // the list reloads: the new average, and the button is locked
        assertTrue(waitFor(5, () -> texts(rate).contains("共2条评价")));
        // The new average is (4 + 5) / 2 = 4.5.
        assertTrue(texts(rate).contains("4.5"));
        assertTrue(texts(rate).contains("已评价课程"));
        // After one rating the submit button is disabled, so the series can be rated only once.
        assertFalse(rate.findViewById(R.id.stv_submit).isEnabled());
    }
}
