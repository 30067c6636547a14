package com.zenreren.onlinecloudclass.v522.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.zenreren.onlinecloudclass.R;
import com.zenreren.onlinecloudclass.v5.HomeTestBase;
import com.zenreren.onlinecloudclass.v522.MainActivityV522;
import com.zenreren.wlzd.bodplay.v522.WlzdBodPlayActivityV522;

import org.junit.Test;

import java.util.List;

public class HomeFragmentV522Test extends HomeTestBase {

    /** Today shows the student's lessons of the day; a lesson that ended opens the V522 on-demand player. */
    @Test
    public void todaysLessonsShowAndAnEndedOneOpensTheOnDemandPlayer() throws Exception {
        MainActivityV522 home = home("stu01");
        List<String> texts = texts(home);
        assertTrue(texts.toString(), texts.contains("勾股定理"));
        assertTrue(texts.toString(), texts.contains("2节课"));

        View row = findText(home.findViewById(R.id.rv_course_list), "勾股定理");
        while (row.getId() != R.id.cl_root) { // the row's content, which takes the tap
            row = (View) row.getParent();
        }
        row.performClick();
        Intent player = nextStarted();
        assertEquals(WlzdBodPlayActivityV522.class.getName(), player.getComponent().getClassName());
    }
}
