package com.zenreren.onlinecloudclass.v523;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenreren.onlinecloudclass.R;
import com.zenreren.onlinecloudclass.v5.HomeTestBase;
import com.zenreren.onlinecloudclass.v523.ui.BodInfoActivityV523;
import com.zenreren.onlinecloudclass.v523.ui.SearchBodActivityV523;
import com.zenreren.onlinecloudclass.v523.ui.SelectIdentityActivityV523;
import com.zenreren.onlinecloudclass.v523.ui.WatchBodListActivityV523;

import org.junit.Before;
import org.junit.Test;

import java.util.List;

/** The V523 homes, reached from the version router (version 5412–6299) by the user's identities. */
public class MainActivityV523Test extends HomeTestBase {

    @Before
    public void version523() {
        server.getData().root().addProperty("version", "6000");
    }

    /** Clicks the view showing the text, or its nearest clickable parent. */
    private static boolean clickText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) {
            View v = root;
            while (v != null && !v.isClickable()) {
                v = v.getParent() instanceof View ? (View) v.getParent() : null;
            }
            return v != null && v.performClick();
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (clickText(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void teacherHomeListsLiveAndRecordedLessonsAndSearches() throws Exception {
        Activity home = home("tea01");
        assertTrue(home instanceof MainActivityV523);
        List<String> texts = texts(home);
        assertTrue(texts.toString(), texts.contains("古诗词鉴赏"));   // live now
        assertTrue(texts.toString(), texts.contains("记叙文写作"));   // recorded
        assertTrue(texts.toString(), !texts.contains("一元一次方程")); // another teacher's lesson

        // the filter popup offers the school's filter groups (getFiltersBySchool)
        home.findViewById(R.id.tv_screening).performClick();
        idle(1);
        java.lang.reflect.Field f = MainActivityV523.class.getDeclaredField("popupFilterItems");
        f.setAccessible(true);
        razerdp.basepopup.BasePopupWindow popup = (razerdp.basepopup.BasePopupWindow) f.get(home);
        List<String> filters = texts(popup.getContentView());
        assertTrue(filters.toString(), filters.contains("语文") && filters.contains("七年级"));
        popup.dismiss();

        home.findViewById(R.id.iv_search).performClick();
        Intent search = nextStarted();
        assertEquals(SearchBodActivityV523.class.getName(), search.getComponent().getClassName());
    }

    @Test
    public void headMasterWatchesClassRecordsByDay() throws Exception {
        List<String> media = media();
        Activity home = home("hm01");
        assertTrue(home instanceof MainActivityHeadMasterV523);
        // the live lesson of the head master's class-type-1 classroom, playing with its getLiveUrls views
        List<String> live = texts(home);
        assertTrue(live.toString(), live.contains("教学楼101教室") && live.contains("张老师") && live.contains("教师画面"));

        home.findViewById(R.id.tv_btn_see_record).performClick();
        Intent watch = nextStarted();
        assertEquals(WatchBodListActivityV523.class.getName(), watch.getComponent().getClassName());
        Activity list = open(watch);
        idle(2);
        // first tab: the live class (type 2), its recorded lessons (getBodListByDate)
        List<String> texts = texts(list);
        assertTrue(texts.toString(), texts.contains("七年级2班") && texts.contains("有理数的乘法"));
        // the class's lesson has ended, and its row opens the on-demand player, which plays its recording
        View row = findText(list.getWindow().getDecorView(), "有理数的乘法");
        while (!row.isClickable()) {
            row = (View) row.getParent();
        }
        assertTrue(texts(row).toString(), texts(row).contains("已结束"));
        com.zenreren.wlzd.bodplay.v523.WlzdBodPlayActivityV523 player =
                tapAndOpen(row, com.zenreren.wlzd.bodplay.v523.WlzdBodPlayActivityV523.class);
        assertTrue(media.toString(), waitFor(10, () -> media.contains(stubserver.CommonRoutes.services().fileUrl("lesson1.mp4"))));
        assertTrue(texts(player).toString(), texts(player).contains("有理数的乘法(李班主任)"));
        player.finish();
        // second tab: the class-type-1 class, its days with records (getDateBodList); a day opens BodInfo
        ((androidx.viewpager.widget.ViewPager) list.findViewById(R.id.vp)).setCurrentItem(1);
        idle(2);
        assertTrue(clickText(list.getWindow().getDecorView(), "2026年12月10号"));
        Intent info = nextStarted();
        assertEquals(BodInfoActivityV523.class.getName(), info.getComponent().getClassName());
        Activity day = open(info);
        idle(2);
        assertTrue(texts(day).toString(), texts(day).contains("七年级1班2026-12-10的回放") && texts(day).contains("第2节课"));
        // the day's lesson plays its first recording route (the three-picture one), on the LAN its url
        assertTrue(texts(day).toString(), texts(day).contains("精品录播三画面"));
        com.kk.taurus.playerbase.entity.DataSource played =
                ((com.zenreren.onlinecloudclass.v523.view.IjkVideoViewV523) day.findViewById(R.id.hvd_video)).getVideoView().getDataSource();
        assertTrue(String.valueOf(played), played != null && played.getData().endsWith("vod/R-A101/20261210_2_cmb.mp4"));
    }

    @Test
    public void drawerSwitchesIdentity() throws Exception {
        Activity home = home("hm01");
        home.findViewById(R.id.tv_switch_identity).performClick();
        Intent select = nextStarted();
        assertEquals(SelectIdentityActivityV523.class.getName(), select.getComponent().getClassName());
        Activity identities = open(select);
        // rows IC0012, IC0011 (the head master's identities); the second switches to the teacher home
        ((androidx.recyclerview.widget.RecyclerView) identities.findViewById(R.id.rv_list)).getChildAt(1).performClick();
        assertEquals(MainActivityV523.class.getName(), nextStarted().getComponent().getClassName());
    }
}
