package com.zenreren.onlinecloudclass.v522.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.zenreren.onlinecloudclass.R;
import com.zenreren.onlinecloudclass.v5.HomeTestBase;
import com.zenreren.onlinecloudclass.v522.Activity.CourseListActivityV522;
import com.zenreren.onlinecloudclass.v522.MainActivityV522;

import org.junit.Test;

import java.util.List;

public class StudyFragmentV522Test extends HomeTestBase {

    /** Study → recommend: the banner shows its courses; the open-course icon opens the course list of that section, listing the server's courses. */
    @Test
    public void openCourseIconListsTheOpenCourses() throws Exception {
        MainActivityV522 home = home("stu01");
        ViewPager pager = home.findViewById(R.id.view_pager2);
        pager.setCurrentItem(pager.getAdapter().getCount() - 2);
        idle(1);
        // the banner shows the recommended courses, the first in front
        assertTrue(texts(home.findViewById(R.id.convenient_banner)).contains("名师系列：一元一次方程"));
        home.findViewById(R.id.iv_open_course_icon).performClick();
        Intent list = nextStarted();
        assertEquals(CourseListActivityV522.class.getName(), list.getComponent().getClassName());
        assertEquals(5, list.getIntExtra("courseType", 0));

        CourseListActivityV522 screen = open(list);
        idle(2);
        List<String> texts = texts(screen);
        assertTrue(texts.toString(), texts.contains("趣味几何公开课") && texts.contains("古诗词鉴赏"));
    }
}
