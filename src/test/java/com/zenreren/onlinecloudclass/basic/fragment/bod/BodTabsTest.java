/*
 * Exercises the tab pager of the basic home's 点播 page for stu01 on a tall screen, so that whole
 * lists are laid out. It covers tab counts per server version, each tab's lists filtered by
 * teacher, class or grade, the banner, paging, refresh, and the error view with retry. Tests edit
 * the test server's JSON through server.getData().root() before or during a run. openBod opens the
 * page, page() finds a tab's view in the child fragment managers, and dropStarted clears started
 * intents before a tap.
 */
package com.zenreren.onlinecloudclass.basic.fragment.bod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zenreren.onlinecloudclass.R;
import com.zenreren.onlinecloudclass.basic.BasicHomeTestBase;
import com.zenreren.onlinecloudclass.basic.activities.MainActivity2;
import com.youth.banner.Banner;
import com.zenreren.wlzd.bodplay.ui.WlzdBodPlay2Activity;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

/** The on-demand page's tabs of the basic home, opened by its "点播" tab (on a tall screen, so that whole lists show). */
@Config(qualifiers = "w400dp-h1600dp")
public class BodTabsTest extends BasicHomeTestBase {

    @Test
    public void tabsListFollowedTeachersMyClassAndBoutiqueCoursesAndOpenThePlayer() throws Exception {
        MainActivity2 home = openBod("5350");
        TabLayout tabs = home.findViewById(R.id.material_tablayout);
        // With version 5350 there are four tabs, indexes 0 to 3: 关注, 推荐, 我的课程 and 精品课程.
        assertEquals(4, tabs.getTabCount());

        // 关注: the followed teachers, with the first one's courses
        List<String> attention = texts(page(home, AttentionFragment.class));
        assertTrue(attention.containsAll(Arrays.asList("张老师", "李班主任", "古诗词鉴赏", "七年级英语口语")));
        assertFalse(attention.contains("分数的运算")); // the other teacher's course

        // 我的课程: the class's subjects; the first one's courses, then those of the subject tapped
        tabs.getTabAt(2).select();
        idle(2);
        View mine = page(home, MySubjectFragment.class);
        assertTrue(texts(mine).containsAll(Arrays.asList("语文", "数学", "古诗词鉴赏")));
        assertFalse(texts(mine).contains("七年级英语口语")); // another class's course
        // Position 1 is the second subject; after the tap the course list switches from the first
        // subject's courses to that subject's.
        tap(mine.findViewById(R.id.rv_subject_type), 1);
        idle(2);
        assertTrue(texts(mine).contains("分数的运算"));
        assertFalse(texts(mine).contains("古诗词鉴赏"));

        // 精品课程: the grade's boutique courses; a tap opens the player
        tabs.getTabAt(3).select();
        idle(2);
        View boutique = page(home, BoutiqueSubjectFragment.class);
        assertTrue(texts(boutique).contains("古诗词鉴赏"));
        assertFalse(texts(boutique).contains("八年级几何证明"));
        dropStarted();
        assertTrue(clickText(boutique, "古诗词鉴赏"));
        openPlayer(nextStarted(), "2026-12-07 08:00:00-08:45:00");
    }

    /** 推荐: the banner shows the recommended course with its cover picture; a tap on it opens the player. */
    @Test
    public void recommendBannerShowsItsCourseAndOpensThePlayer() throws Exception {
        MainActivity2 home = openBod("5350");
        ((TabLayout) home.findViewById(R.id.material_tablayout)).getTabAt(1).select();
        idle(2);
        Banner banner = page(home, RecommandFragment.class).findViewById(R.id.convenient_banner);
        assertTrue(texts(banner).toString(), texts(banner).contains("名师讲堂：阅读方法"));
        Drawable cover = ((ImageView) banner.findViewById(R.id.iv_cover)).getDrawable();
        // As on the Mine page, one pixel ties the cover to the served image instead of only
        // checking that a drawable exists.
        assertTrue(String.valueOf(cover), cover instanceof BitmapDrawable
                && ((BitmapDrawable) cover).getBitmap().getPixel(1, 1) == 0xFFC8D6E5); // the served images/cover.png
        dropStarted();
        ((ViewGroup) banner.getViewPager2().getChildAt(0)).getChildAt(0).performClick();
        assertTrue(startedFor(WlzdBodPlay2Activity.class) != null);
    }

    /** 推荐: a refresh the server refuses (the user is gone: code 1) empties the banner and the list. */
    @Test
    public void aRefusedRecommendRefreshEmptiesTheBannerAndTheList() throws Exception {
        MainActivity2 home = openBod("5350");
        ((TabLayout) home.findViewById(R.id.material_tablayout)).getTabAt(1).select();
        idle(2);
        View recommend = page(home, RecommandFragment.class);
        Banner banner = recommend.findViewById(R.id.convenient_banner);
        assertTrue(texts(banner).contains("名师讲堂：阅读方法"));
        assertTrue(texts(recommend).contains("一次函数精讲"));

        JsonArray users = server.getData().root().getAsJsonArray("users");
        // The loop runs backwards, so removing an entry does not shift the indexes still to be
        // visited; every stu01 entry is removed.
        for (int i = users.size() - 1; i >= 0; i--) {
            if ("stu01".equals(users.get(i).getAsJsonObject().get("UserID").getAsString())) {
                users.remove(i);
            }
        }
        ((SmartRefreshLayout) recommend.findViewById(R.id.srl_course)).autoRefresh();
        idle(2);
        assertFalse(texts(banner).contains("名师讲堂：阅读方法"));
        assertFalse(texts(recommend).contains("一次函数精讲"));
    }

    @Test
    public void collegeVersionAddsOpenClassFamousTeacherAndCampusTabs() throws Exception {
        MainActivity2 home = openBod("6350");
        TabLayout tabs = home.findViewById(R.id.material_tablayout);
        // Version 6350 adds three tabs after the four, at indexes 4, 5 and 6, which the loop
        // walks.
        assertEquals(7, tabs.getTabCount());
        Class<?>[] pages = {OpenClassFragment.class, FamousTeacherCourseFragment.class, CampusactivityFragment.class};
        String[] courses = {"人工智能公开课", "名师谈写作", "校园艺术节"};
        // pages[i] and courses[i] are paired by index, and each pair is checked on tab 4+i.
        for (int i = 0; i < pages.length; i++) {
            tabs.getTabAt(4 + i).select();
            idle(2);
            assertTrue(courses[i], texts(page(home, pages[i])).contains(courses[i]));
        }
        dropStarted();
        assertTrue(clickText(page(home, CampusactivityFragment.class), "校园艺术节"));
        openPlayer(nextStarted(), "2026-12-03 14:00:00-16:00:00");
    }

    @Test
    public void boutiqueLoadsThirtyAPageMoreOnScrollAndStartsAgainOnPull() throws Exception {
        JsonArray courses = server.getData().root().getAsJsonObject("basicMine").getAsJsonArray("courses");
        // 31 deep copies of the first course with ids BQ-1 to BQ-31, plus the original, give 32.
        // Expected: the first page shows 30, scrolling adds the last 2 for 32, and a refresh
        // starts again at 30. deepCopy keeps the original's courseID unchanged.
        for (int i = 1; i <= 31; i++) { // with 古诗词鉴赏: 32 boutique courses of the grade
            JsonObject c = courses.get(0).getAsJsonObject().deepCopy();
            c.addProperty("courseID", "BQ-" + i);
            courses.add(c);
        }
        MainActivity2 home = openBod("5300");
        ((TabLayout) home.findViewById(R.id.material_tablayout)).getTabAt(3).select();
        idle(2);
        View boutique = page(home, BoutiqueSubjectFragment.class);
        RecyclerView list = boutique.findViewById(R.id.rv_course);
        assertEquals(30, list.getAdapter().getItemCount());

        // 100000 pixels is far past any list's length, so the list reaches its end and the next
        // page loads.
        list.scrollBy(0, 100000); // to the end: the next page is appended
        idle(2);
        assertEquals(32, list.getAdapter().getItemCount());

        ((SmartRefreshLayout) boutique.findViewById(R.id.srl_course)).autoRefresh();
        idle(2);
        assertEquals(30, list.getAdapter().getItemCount());
    }

    @Test
    public void aFailedCourseRequestShowsTheErrorAndRetryLoadsAgain() throws Exception {
        JsonObject mine = server.getData().root().getAsJsonObject("basicMine");
        // remove returns the removed array, kept so it can be put back before the retry.
        JsonElement courses = mine.remove("courses"); // the server fails the course calls
        MainActivity2 home = openBod("5300");
        ((TabLayout) home.findViewById(R.id.material_tablayout)).getTabAt(3).select();
        idle(2);
        View boutique = page(home, BoutiqueSubjectFragment.class);
        assertTrue(texts(boutique).contains("加载失败，请检查网络连接"));

        mine.add("courses", courses);
        // The error text itself is the retry target.
        assertTrue(clickText(boutique, "加载失败，请检查网络连接")); // retry
        idle(2);
        assertTrue(texts(boutique).contains("古诗词鉴赏"));
        assertFalse(texts(boutique).contains("加载失败，请检查网络连接"));
    }

    private MainActivity2 openBod(String version) throws Exception {
        MainActivity2 home = openHome("stu01", version);
        assertTrue(clickText(home.getWindow().getDecorView(), "点播"));
        idle(2);
        return home;
    }

    /** a page of the on-demand pager, held by the child manager of the fragment hosting the pager */
    private static View page(MainActivity2 home, Class<?> cls) {
        for (Fragment host : home.getSupportFragmentManager().getFragments()) {
            for (Fragment f : host.getChildFragmentManager().getFragments()) {
                if (cls.isInstance(f)) {
                    return f.getView();
                }
            }
        }
        throw new AssertionError("no page " + cls.getSimpleName());
    }

    private void dropStarted() {
        // Discards intents until the queue is empty.
        while (nextStarted() != null) {
            // drop what the home started so far
        }
    }

    /** a tap (down, up) on the item at the position of a list */
    private static void tap(RecyclerView list, int position) {
        // findViewByPosition returns null for an item not laid out, so the item must be on screen;
        // the tall screen helps here.
        View item = list.getLayoutManager().findViewByPosition(position);
        // getLeft and getTop are relative to the list, which is the coordinate space
        // dispatchTouchEvent on the list expects; x and y are the item's centre.
        float x = item.getLeft() + item.getWidth() / 2f;
        float y = item.getTop() + item.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        // The up event comes 50 ms after the down at the same point, forming one gesture; both
        // events pass metaState 0.
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
        list.dispatchTouchEvent(down);
        list.dispatchTouchEvent(up);
    }
}
