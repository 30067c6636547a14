/*
 * Checks the on-demand search from the V5 home to its results and its kept history. The test opens
 * tab 2 of the home, takes the search view of the BodFragmentV5 found among its fragments, and
 * clicks it to get the search intent. Two searches on that screen check a matching list and the
 * empty message, each placed below the search box. Opening the same intent a second time checks
 * that the first keyword was kept. editText finds the text field nested inside the search view.
 */
package com.zenreren.onlinecloudclass.v5.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import com.zenreren.onlinecloudclass.R;
import com.zenreren.onlinecloudclass.v5.HomeTestBase;

import org.junit.Test;

import java.util.List;

public class SearchBodActivityV5Test extends HomeTestBase {

    /**
     * Depth-first walk that returns the first EditText in child order, or null when the tree holds
     * none; the search view is a container, so its field has to be found this way.
     */
    private static EditText editText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = editText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** On-demand → search: a submitted keyword lists the matching courses below the search box, the history hidden,
     *  and is kept in the search history; a word no course has shows the empty message there. */
    @Test
    public void searchListsCoursesAndKeepsTheKeyword() throws Exception {
        server.getData().root().addProperty("version", "5410");
        MainActivityV5 home = home("stu01");
        ViewPager pager = home.findViewById(R.id.view_pager2);
        // Item 2 of the outer pager is the on-demand tab; idle lets its fragment create its view.
        pager.setCurrentItem(2);
        idle(1);
        View searchEntry = null;
        // Keeps the search view of the last BodFragmentV5 found; with none, searchEntry stays null
        // and the click below throws.
        for (androidx.fragment.app.Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof com.zenreren.onlinecloudclass.v5.fragment.BodFragmentV5) {
                searchEntry = f.getView().findViewById(R.id.search_view);
            }
        }
        searchEntry.performClick();
        Intent search = nextStarted();
        assertEquals(SearchBodActivityV5.class.getName(), search.getComponent().getClassName());

        SearchBodActivityV5 screen = open(search);
        EditText input = editText(screen.findViewById(R.id.search_view));
        List<String> texts = search(screen, input, "几何");
        assertTrue(texts.toString(), texts.contains("趣味几何公开课"));
        assertTrue(texts.toString(), !texts.contains("古诗词鉴赏"));
        assertResultsBelowSearchBox(screen, screen.findViewById(R.id.search_recyclerview));
        // A keyword no course has; the result is checked through the empty view, not the list.
        texts = search(screen, input, "化学");
        assertTrue(texts.toString(), texts.contains("找不到关于\"化学\"的课程"));
        assertResultsBelowSearchBox(screen, screen.findViewById(R.id.empty_view));

        // A second screen from the same intent must show the first keyword in its history.
        SearchBodActivityV5 again = open(search);
        assertTrue(texts(again).toString(), texts(again).contains("几何"));
    }
}
