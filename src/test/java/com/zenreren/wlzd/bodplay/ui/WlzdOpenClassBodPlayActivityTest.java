package com.zenreren.wlzd.bodplay.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.allen.library.manage.RxUrlManager;
import com.zenreren.common.util.ConstDefine;
import com.zenreren.testsupport.AppTestBase;
import com.zenreren.wlzd.bodplay.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

/** The open-class player as a famous teacher's series opens it (FamousTeacherCourseBeanItemViewBinder's tap). */
public class WlzdOpenClassBodPlayActivityTest extends AppTestBase {

    private static int marker(RecyclerView list, int position) {
        return list.getChildAt(position).findViewById(R.id.iv_open_course_detail_play).getVisibility();
    }

    @Test
    public void seriesListsItsEpisodesAndMarksThePickedOne() throws Exception {
        signIn("stu01", "123456");
        // the state the basic home leaves: the D70 address, set as the default of RxHttpUtils
        ConstDefine.WebUrl = baseUrl;
        RxUrlManager.getInstance().clear().setUrl(ConstDefine.WebUrl);
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // the binder's call for a tapped series: its teacher course id, name and teacher, course type 2
        WlzdOpenClassBodPlayActivity.enterIn(home, "FT-01", "名师讲堂：唐诗宋词", "张老师", 2);
        Intent started = nextStarted();
        assertEquals(WlzdOpenClassBodPlayActivity.class.getName(), started.getComponent().getClassName());
        WlzdOpenClassBodPlayActivity activity = open(started);
        idle(2);
        List<String> texts = texts(activity);
        assertTrue(texts.toString(), texts.contains("名师讲堂：唐诗宋词") && texts.contains("张老师"));
        assertTrue(texts.toString(), texts.contains("第1讲 李白与盛唐") && texts.contains("第2讲 苏轼与宋词"));

        RecyclerView episodes = activity.findViewById(R.id.recycle_view);
        episodes.getChildAt(1).performClick();
        idle(1);
        assertEquals(View.GONE, marker(episodes, 0));
        assertEquals(View.VISIBLE, marker(episodes, 1));
        episodes.getChildAt(0).performClick();
        idle(1);
        assertEquals(View.VISIBLE, marker(episodes, 0));
        assertEquals(View.GONE, marker(episodes, 1));
    }
}
