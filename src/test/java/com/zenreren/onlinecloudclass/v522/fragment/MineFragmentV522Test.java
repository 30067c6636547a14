package com.zenreren.onlinecloudclass.v522.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zenreren.onlinecloudclass.R;
import com.zenreren.onlinecloudclass.v5.HomeTestBase;
import com.zenreren.onlinecloudclass.v522.Activity.AttentionActivityV522;
import com.zenreren.onlinecloudclass.v522.Activity.CollectActivityV522;
import com.zenreren.onlinecloudclass.v522.Activity.TrackActivityV522;
import com.zenreren.onlinecloudclass.v522.MainActivityV522;

import org.junit.Test;

public class MineFragmentV522Test extends HomeTestBase {

    /** Mine shows the signed-in user and opens the V522 collection, attention and track screens. */
    @Test
    public void mineShowsTheUserAndOpensItsScreens() throws Exception {
        MainActivityV522 home = home("stu01");
        androidx.viewpager.widget.ViewPager pager = home.findViewById(R.id.view_pager2);
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        idle(1);
        assertTrue(texts(home).toString(), texts(home).contains("王小明"));
        home.findViewById(R.id.tv_collect).performClick();
        assertEquals(CollectActivityV522.class.getName(), nextStarted().getComponent().getClassName());
        home.findViewById(R.id.tv_attention).performClick();
        assertEquals(AttentionActivityV522.class.getName(), nextStarted().getComponent().getClassName());
        home.findViewById(R.id.hiv_track).performClick();
        assertEquals(TrackActivityV522.class.getName(), nextStarted().getComponent().getClassName());
    }
}
