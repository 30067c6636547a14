package com.zenreren.wlzd.bodplay.v523;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.allen.library.manage.RxUrlManager;
import com.zenreren.common.util.ConstDefine;
import com.zenreren.testsupport.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

/** The V5.2.3 on-demand player as the V5.2.3 class-live list opens it (ClassLiveFragmentV523, live status 3). */
public class WlzdBodPlayActivityV523Test extends AppTestBase {

    @Test
    public void recordedCourseShowsItsInfo() throws Exception {
        signIn("stu01", "123456");
        ConstDefine.WebUrl = baseUrl;
        RxUrlManager.getInstance().clear().setUrl(ConstDefine.WebUrl);
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        WlzdBodPlayActivityV523.enterInByCampusActivity(home, "SCH-1001", "古诗词鉴赏", "张老师", "七年级1班教室", "语文", 1);
        Intent started = nextStarted();
        assertEquals(WlzdBodPlayActivityV523.class.getName(), started.getComponent().getClassName());
        WlzdBodPlayActivityV523 activity = open(started);
        idle(2);
        List<String> texts = texts(activity);
        assertTrue(texts.toString(), texts.contains("古诗词鉴赏"));
        assertTrue(texts.toString(), texts.contains("张老师"));
    }
}
