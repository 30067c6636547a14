package com.zenreren.onlinecloudclass.basic.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.zenreren.onlinecloudclass.basic.BasicHomeTestBase;
import com.zenreren.onlinecloudclass.basic.activities.MainActivity2;

import org.junit.Test;

import java.util.List;

public class HomeFragmentTest extends BasicHomeTestBase {

    @Test
    public void todayTimelineComesFromServerAndTapsOpenTheLesson() throws Exception {
        MainActivity2 home = openHome("stu01", "5300");
        List<String> texts = texts(home);
        assertTrue(texts.contains("语文古诗鉴赏"));
        assertTrue(texts.contains("数学函数复习"));
        assertTrue(texts.contains("英语听说训练"));
        while (nextStarted() != null) {
            // drop what the home started so far
        }

        assertTrue(clickText(home.getWindow().getDecorView(), "数学函数复习"));   // live now
        Intent live = nextStarted();
        assertNotNull(live);
        assertEquals("com.zenreren.tyjx.liveplay.ui.TyjxLive2Activity", live.getComponent().getClassName());

        assertTrue(clickText(home.getWindow().getDecorView(), "语文古诗鉴赏"));   // ended: replay
        Intent replay = nextStarted();
        assertNotNull(replay);
        assertTrue(replay.getComponent().getClassName().endsWith("WlzdBodPlay2Activity"));
    }
}
