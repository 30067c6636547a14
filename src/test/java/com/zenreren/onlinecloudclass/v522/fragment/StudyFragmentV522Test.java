package com.zenreren.onlinecloudclass.v522.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;


import com.zenreren.onlinecloudclass.R;
import com.zenreren.onlinecloudclass.v5.HomeTestBase;
import com.zenreren.onlinecloudclass.v522.Activity.CourseListActivityV522;
import com.zenreren.onlinecloudclass.v522.Activity.SearchBodActivityV522;
import com.zenreren.onlinecloudclass.v522.MainActivityV522;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import androidx.fragment.app.Fragment;

import org.junit.Test;

import java.util.List;

import stubserver.StubResponse;

public class StudyFragmentV522Test extends HomeTestBase {

    /** Study → recommend: the banner shows its courses; the open-course icon opens the course list of that section, listing the server's courses. */
    @Test
    public void openCourseIconListsTheOpenCourses() throws Exception {
        MainActivityV522 home = home("stu01");
        showPage(home, 2);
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

    /** Study → recommend pulled again, answered without data: the banner offers none of the earlier courses (whose tap would find none). */
    @Test
    public void refreshWithoutDataLeavesNoEarlierBanner() throws Exception {
        MainActivityV522 home = home("stu01");
        showPage(home, 2);
        View banner = home.findViewById(R.id.convenient_banner);
        View list = banner;
        while (!(list instanceof SmartRefreshLayout)) { // the recommend page's pull-to-refresh holds its banner
            list = (View) list.getParent();
        }
        assertTrue(texts(banner).contains("名师系列：一元一次方程"));
        server.getRouter().get("api/v5.2.2/onlineClass/getRecommendList",
                request -> StubResponse.json(com.google.gson.JsonParser.parseString("{\"code\":0,\"message\":\"\"}")));
        ((SmartRefreshLayout) list).autoRefresh();
        idle(2);
        assertTrue(texts(banner).toString(), !banner.isShown() || texts(banner).isEmpty());
    }

    /** Study → a subject tab: the tab lists that subject's courses (数学), another tab another subject's (语文). */
    @Test
    public void subjectTabListsItsSubjectsCourses() throws Exception {
        MainActivityV522 home = home("stu01");
        showPage(home, 2);
        List<String> math = subjectTab(home, "数学", "S02");
        assertTrue(math.toString(), math.contains("名师系列：一元一次方程") && math.contains("微课：分式化简"));
        assertTrue(math.toString(), !math.contains("名师系列：唐诗精读"));
        List<String> chinese = subjectTab(home, "语文", "S01");
        assertTrue(chinese.toString(), chinese.contains("名师系列：唐诗精读") && !chinese.contains("名师系列：一元一次方程"));
    }

    /** Study of another school's student (stu11, S-0002): the recommend page and that school's subject tabs. */
    @Test
    public void anotherSchoolsStudentSeesItsSubjectTabs() throws Exception {
        MainActivityV522 home = home("stu11");
        showPage(home, 2);
        List<String> tabs = texts(home.findViewById(R.id.material_tablayout));
        assertEquals(java.util.Arrays.asList("推荐", "语文", "科学"), tabs);
        assertTrue(texts(home.findViewById(R.id.convenient_banner)).contains("名师系列：一元一次方程"));
    }

    /** taps the tab showing the name and returns the texts of that subject's page */
    private List<String> subjectTab(MainActivityV522 home, String name, String subjectId) throws Exception {
        View tab = findText(home.findViewById(R.id.material_tablayout), name);
        while (!tab.isClickable()) {
            tab = (View) tab.getParent();
        }
        tab.performClick();
        idle(2);
        // the subject pages are nested in the Study page, so they are its child fragments
        for (Fragment study : home.getSupportFragmentManager().getFragments()) {
            if (!(study instanceof StudyFragmentV522)) {
                continue;
            }
            for (Fragment f : study.getChildFragmentManager().getFragments()) {
                if (f instanceof SubjectFragmentV522 && subjectId.equals(f.getArguments().getString("subjectId"))) {
                    return texts(f.getView());
                }
            }
        }
        throw new AssertionError("no page of " + name);
    }

    /** Study → search: a word of a course's name finds it; a word no course has shows the empty state; both below the search box, the history hidden. */
    @Test
    public void searchFindsCoursesByName() throws Exception {
        MainActivityV522 home = home("stu01");
        showPage(home, 2);
        View study = null;
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof StudyFragmentV522) {
                study = f.getView();
            }
        }
        SearchBodActivityV522 screen = tapAndOpen(study.findViewById(R.id.search_view), SearchBodActivityV522.class);
        EditText input = screen.findViewById(R.id.et_title);
        List<String> texts = search(screen, input, "唐诗");
        assertTrue(texts.toString(), texts.contains("名师系列：唐诗精读") && !texts.contains("微课：分式化简"));
        assertResultsBelowSearchBox(screen, screen.findViewById(R.id.search_recyclerview));
        texts = search(screen, input, "化学");
        assertTrue(texts.toString(), texts.contains("找不到关于\"化学\"的课程") && !texts.contains("名师系列：唐诗精读"));
        assertResultsBelowSearchBox(screen, screen.findViewById(R.id.empty_view));
    }
}
