/*
 * Checks the 点播 page of the basic home for stu01. The tab strip must lie above the pager, and the
 * 推荐 tab must list only the student's grade's courses. Tapping a course starts the player, which
 * openPlayer opens and checks against the given time range.
 */
package com.zenreren.onlinecloudclass.basic.fragment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.android.material.tabs.TabLayout;
import com.zenreren.onlinecloudclass.R;
import com.zenreren.onlinecloudclass.basic.BasicHomeTestBase;
import com.zenreren.onlinecloudclass.basic.activities.MainActivity2;

import org.junit.Test;

import java.util.List;

public class BodFragmentTest extends BasicHomeTestBase {

    @Test
    public void recommendTabListsTheGradesCoursesAndOpensThePlayer() throws Exception {
        MainActivity2 home = openHome("stu01", "5350");
        assertTrue(clickText(home.getWindow().getDecorView(), "点播"));
        idle(1);
        TabLayout tabs = home.findViewById(R.id.material_tablayout);
        int[] tabsAt = new int[2], pagesAt = new int[2];
        tabs.getLocationOnScreen(tabsAt);
        home.findViewById(R.id.view_pager).getLocationOnScreen(pagesAt);
        // Screen y coordinates: the tab strip's bottom edge, top plus height, must not pass the
        // pager's top.
        assertTrue(tabsAt[1] + tabs.getHeight() <= pagesAt[1]); // the search bar and tabs lie above the pages
        tabs.getTabAt(1).select(); // 推荐
        idle(2);
        List<String> texts = texts(home);
        assertTrue(texts.contains("一次函数精讲"));
        assertFalse(texts.contains("八年级物理：光的折射")); // another grade's course
        // Empties the queue of started intents, so the nextStarted below returns the intent of the
        // course tap and not one queued while the home loaded.
        while (nextStarted() != null) {
            // drop what the home started so far
        }

        assertTrue(clickText(home.getWindow().getDecorView(), "一次函数精讲"));
        openPlayer(nextStarted(), "2026-12-02 10:00:00-10:45:00");
    }
}
