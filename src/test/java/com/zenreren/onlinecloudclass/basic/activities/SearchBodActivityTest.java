/*
 * Tests of the on-demand search screen, reached from the basic home's "点播" tab by searchFromHome,
 * which returns the started Intent so a test can open the screen twice. A search types into the
 * EditText inside search_view and sends the IME search action, then idles for the results. The
 * checks cover which courses match, where the clear button sits, opening a found course in the
 * player, the search history kept between openings, and results surviving a later Enter key.
 */
package com.zenreren.onlinecloudclass.basic.activities;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.zenreren.onlinecloudclass.R;
import com.zenreren.onlinecloudclass.basic.BasicHomeTestBase;

import org.junit.Test;

import java.util.List;

public class SearchBodActivityTest extends BasicHomeTestBase {

    @Test
    public void searchFindsCoursesAndKeepsTheTermInHistory() throws Exception {
        // The Intent is kept so the same search screen can be opened again below to see its
        // history.
        Intent searchIntent = searchFromHome();

        SearchBodActivity search = open(searchIntent);
        // search_view is a composite view; firstEditText finds the field inside it.
        EditText box = firstEditText(search.findViewById(R.id.search_view));
        box.setText("函数");
        // Acts as the keyboard's search key; idle(2) then lets the results arrive.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle(2);
        List<String> texts = texts(search);
        assertTrue(texts.contains("一次函数精讲"));
        assertTrue(texts.contains("二次函数入门"));
        assertFalse(texts.contains("英语听力技巧"));
        android.widget.ImageView clear = search.findViewById(R.id.iv_delete); // the clear button: a picture at the field's end
        // The clear button must show a picture, start at or right of the field's right edge and
        // stay within its top and bottom.
        assertTrue(clear.isShown() && clear.getDrawable() != null && clear.getLeft() >= box.getRight()
                && clear.getTop() >= box.getTop() && clear.getBottom() <= box.getBottom());
        assertNotSqueezed(box);
        // The course is clicked by its title; it must open the player and show its detail time.
        assertTrue(clickText(search.getWindow().getDecorView(), "二次函数入门")); // a course only the catalogue has
        openPlayer(startedFor(com.zenreren.wlzd.bodplay.ui.WlzdBodPlay2Activity.class), "2026-12-04 10:00:00-10:45:00");

        SearchBodActivity again = open(searchIntent);
        // The term searched in the first screen shows as history in the second.
        assertTrue(texts(again).contains("函数")); // the history of this search type
        // the courses of the other lists are found too: 精品课程's and today's
        EditText box2 = firstEditText(again.findViewById(R.id.search_view));
        box2.setText("诗");
        box2.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle(2);
        // One term must find courses from both other lists, not only the catalogue.
        assertTrue(texts(again).toString(), texts(again).contains("古诗词鉴赏") && texts(again).contains("语文古诗鉴赏"));
    }

    @Test
    public void enterAfterASearchKeepsTheResults() throws Exception {
        SearchBodActivity search = open(searchFromHome());
        EditText box = firstEditText(search.findViewById(R.id.search_view));
        box.setText("函数");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle(2);
        // the search took the focus from the box; Enter on a keyboard comes next
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        idle(1);
        assertTrue(texts(search).contains("一次函数精讲"));
    }

    /**
     * Depth-first in child order; null when the tree holds no EditText.
     */
    private static EditText firstEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = firstEditText(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** the basic home: 点播, then its search box; returns what that started */
    private Intent searchFromHome() throws Exception {
        MainActivity2 home = openHome("stu01", "5350");
        assertTrue(clickText(home.getWindow().getDecorView(), "点播"));
        idle(1);
        // Drained so startedFor below returns the Intent the search box's click starts.
        while (nextStarted() != null) {
            // drop what the home started so far
        }
        home.findViewById(R.id.search_view).performClick();
        Intent searchIntent = startedFor(SearchBodActivity.class);
        assertNotNull(searchIntent);
        return searchIntent;
    }
}
