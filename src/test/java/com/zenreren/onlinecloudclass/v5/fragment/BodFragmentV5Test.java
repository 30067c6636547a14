package com.zenreren.onlinecloudclass.v5.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.zenreren.onlinecloudclass.R;
import com.zenreren.onlinecloudclass.v5.HomeTestBase;
import com.zenreren.onlinecloudclass.v5.activity.MainActivityV5;
import com.zenreren.wlzd.bodplay.v5.WlzdBodPlayActivityV5;

import org.junit.Test;

public class BodFragmentV5Test extends HomeTestBase {

    private ViewPager pages;

    private View page(int index) throws Exception {
        pages.setCurrentItem(index);
        idle(2);
        return ((FragmentPagerAdapter) pages.getAdapter()).getItem(index).getView();
    }

    private String open(RecyclerView list, int position) throws Exception {
        list.scrollToPosition(position);
        idle(1);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        started = nextStarted();
        return started.getComponent().getClassName();
    }

    /** the Intent the last opened course started */
    private android.content.Intent started;

    /** The on-demand tab: the followed teacher's courses, the recommended, my class's, open and boutique
     *  courses from the catalogue, and (from version 5412) the micro courses; a course opens the on-demand
     *  player. */
    @Test
    public void onDemandPagesListTheCatalogueAndOpenPlayers() throws Exception {
        server.getData().root().addProperty("version", "5412");
        MainActivityV5 home = home("stu01");
        ViewPager tabs = home.findViewById(R.id.view_pager2);
        tabs.setCurrentItem(2);
        idle(2);
        pages = tabs.findViewById(R.id.view_pager);
        while (nextStarted() != null) {
            // what the home started so far
        }

        View attention = page(0);
        assertTrue(texts(attention).contains("张老师"));
        assertEquals(4, ((RecyclerView) attention.findViewById(R.id.rv_course)).getAdapter().getItemCount());

        RecyclerView recommended = page(1).findViewById(R.id.rv_list);
        // the banner shows the first recommended course
        assertTrue(texts(page(1).findViewById(R.id.convenient_banner)).contains("勾股定理精讲"));
        assertEquals(2, recommended.getAdapter().getItemCount());
        assertEquals(WlzdBodPlayActivityV5.class.getName(), open(recommended, 1));

        View mine = page(2);
        assertEquals(3, ((RecyclerView) mine.findViewById(R.id.rv_subject_type)).getAdapter().getItemCount());
        // the other class's course is not among mine
        assertEquals(2, ((RecyclerView) mine.findViewById(R.id.rv_course)).getAdapter().getItemCount());

        // only the recorded open class is listed, not the live one
        RecyclerView open = page(3).findViewById(R.id.rv_course);
        assertEquals(1, open.getAdapter().getItemCount());
        assertEquals(WlzdBodPlayActivityV5.class.getName(), open(open, 0));

        RecyclerView boutique = page(4).findViewById(R.id.rv_course);
        assertTrue(texts(boutique).contains("勾股定理精讲"));
        assertEquals(WlzdBodPlayActivityV5.class.getName(), open(boutique, 0));
        // the catalogue's course resolves in the player
        WlzdBodPlayActivityV5 player = open(started);
        idle(2);
        assertTrue(texts(player).toString(), texts(player).contains("勾股定理精讲(张老师)"));
        assertTrue(texts(player).toString(), !texts(player).contains("抱歉，暂无课程资源~"));

        // from version 5412 the micro-course page is added
        assertEquals(6, pages.getAdapter().getCount());
        RecyclerView micro = page(5).findViewById(R.id.rv_course);
        assertTrue(texts(micro).contains("微课：分数的意义"));
        assertEquals(WlzdBodPlayActivityV5.class.getName(), open(micro, 0));
    }

    /** An open class the catalogue lists without a teacher shows 未指定 as its teacher. */
    @Test
    public void openClassWithoutTeacherShowsUnassigned() throws Exception {
        server.getData().root().addProperty("version", "5412");
        stubserver.HomeV522Routes.v5(server.getData()).getAsJsonObject("bod").getAsJsonArray("courses")
                .get(1).getAsJsonObject().remove("teacherName");
        MainActivityV5 home = home("stu01");
        ViewPager tabs = home.findViewById(R.id.view_pager2);
        tabs.setCurrentItem(2);
        idle(2);
        pages = tabs.findViewById(R.id.view_pager);
        RecyclerView open = page(3).findViewById(R.id.rv_course);
        assertEquals(1, open.getAdapter().getItemCount());
        assertTrue(texts(open).toString(), texts(open).contains("未指定"));
    }
}
