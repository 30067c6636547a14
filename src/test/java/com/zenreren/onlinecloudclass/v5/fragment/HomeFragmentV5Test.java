package com.zenreren.onlinecloudclass.v5.fragment;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.zenreren.onlinecloudclass.v5.HomeTestBase;
import com.zenreren.onlinecloudclass.v5.activity.MainActivityV5;
import com.zenreren.wlzd.bodplay.v5.WlzdBodPlayActivityV5;

import org.junit.Test;

public class HomeFragmentV5Test extends HomeTestBase {

    /** Today's lesson that has ended opens the V5 on-demand player. */
    @Test
    public void anEndedLessonOpensTheOnDemandPlayer() throws Exception {
        server.getData().root().addProperty("version", "5410");
        MainActivityV5 home = home("stu01");
        View card = findText(home.getWindow().getDecorView(), "勾股定理");
        while (!card.hasOnClickListeners()) {
            card = (View) card.getParent();
        }
        card.performClick();
        assertEquals(WlzdBodPlayActivityV5.class.getName(), nextStarted().getComponent().getClassName());
    }
}
