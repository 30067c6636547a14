package com.zenreren.wlzd.bodplay.v5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.allen.library.manage.RxUrlManager;
import com.google.gson.JsonObject;
import com.zenreren.common.util.ConstDefine;
import com.zenreren.testsupport.AppTestBase;
import com.zenreren.wlzd.bodplay.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

/** The V5 on-demand player as the V5 home's course lists open it (enterInByCampusActivity). */
public class WlzdBodPlayActivityV5Test extends AppTestBase {

    @Test
    public void courseOpensAndCollectingIsSentWithTheCourseName() throws Exception {
        signIn("stu01", "123456");
        // the state the V5 home leaves: the D70 address, set as the default of RxHttpUtils
        ConstDefine.WebUrl = baseUrl;
        RxUrlManager.getInstance().clear().setUrl(ConstDefine.WebUrl);
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        WlzdBodPlayActivityV5.enterInByCampusActivity(home, "SCH-1001", "古诗词鉴赏", "张老师", "七年级1班教室", "语文", 1);
        Intent started = nextStarted();
        assertEquals(WlzdBodPlayActivityV5.class.getName(), started.getComponent().getClassName());
        WlzdBodPlayActivityV5 activity = open(started);
        idle(2);
        List<String> texts = texts(activity);
        assertTrue(texts.toString(), texts.contains("古诗词鉴赏(张老师)"));

        TextView collect = activity.findViewById(R.id.tv_collect_num);
        assertEquals("3", collect.getText().toString());
        collect.performClick();
        idle(2);
        assertEquals("4", collect.getText().toString());
        JsonObject sent = server.getData().root().getAsJsonObject("players").getAsJsonArray("collections")
                .get(0).getAsJsonObject();
        assertEquals("古诗词鉴赏", sent.get("courseName").getAsString());
        assertEquals("1", sent.get("fileType").getAsString());
        assertEquals("stu01", sent.get("userId").getAsString());
    }
}
