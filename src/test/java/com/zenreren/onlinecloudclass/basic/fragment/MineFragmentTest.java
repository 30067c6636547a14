package com.zenreren.onlinecloudclass.basic.fragment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.zenreren.onlinecloudclass.R;
import com.zenreren.onlinecloudclass.basic.BasicHomeTestBase;
import com.zenreren.onlinecloudclass.basic.activities.MainActivity2;
import com.zenreren.onlinecloudclass.basic.activities.TrackActivity;

import org.junit.Test;

import java.util.List;

public class MineFragmentTest extends BasicHomeTestBase {

    @Test
    public void watchHistoryListsTheUsersPlayableCoursesByDay() throws Exception {
        MainActivity2 home = openHome("stu01", "5300");
        assertTrue(clickText(home.getWindow().getDecorView(), "我的"));
        idle(1);
        // the page shows the user's picture (PhotoPath: the served images/head.png)
        View page = null;
        for (androidx.fragment.app.Fragment f : home.getSupportFragmentManager().getFragments()) {
            page = f instanceof MineFragment ? f.getView() : page;
        }
        Drawable head = ((ImageView) page.findViewById(R.id.civ_head)).getDrawable();
        assertTrue(String.valueOf(head), head instanceof BitmapDrawable
                && ((BitmapDrawable) head).getBitmap().getPixel(1, 1) == 0xFF9FB8D0);
        while (nextStarted() != null) {
            // drop what the home started so far
        }
        assertTrue(clickText(home.getWindow().getDecorView(), "观看历史"));
        Intent track = startedFor(TrackActivity.class);
        assertNotNull(track);
        TrackActivity history = open(track);
        idle(2);
        List<String> texts = texts(history);
        assertTrue(texts.contains("12月12日"));
        assertTrue(texts.contains("一次函数精讲"));
        assertFalse(texts.contains("班会直播")); // a live entry (typeFlag 1) is not listed
    }
}
