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

    /** off the campus network, with the school's CDN, a drag in an FLV recording opens it again from the byte offset */
    @Test
    public void anFlvRecordingOnTheCdnSeeksByByteOffset() throws Exception {
        List<String> media = media();
        // the course's detail carries the CDN's signing parameters, and its three-picture recording is an FLV of 1,000,000 bytes
        serveOnTheCdn(server.getData().section("players", "data-players.json").getAsJsonArray("courses").get(0).getAsJsonObject(),
                "api/v5.2.1/onlineClass/common/attachment", flvRecording("4"));
        signIn("stu01", "123456");
        // the state the V5 home leaves off the campus network, with the school's CDN lock usable; not on mobile data
        ConstDefine.WebUrl = baseUrl;
        RxUrlManager.getInstance().clear().setUrl(ConstDefine.WebUrl);
        ConstDefine.isInternet = true;
        ConstDefine.CDN_LOCK_ABLE = true;
        ConstDefine.CDN_USAAGE_TIME = 3600;
        onSchoolWifi();
        try {
            Activity home = Robolectric.buildActivity(Activity.class).setup().get();
            WlzdBodPlayActivityV5.enterInByCampusActivity(home, "SCH-1001", "古诗词鉴赏", "张老师", "七年级1班教室", "语文", 1);
            WlzdBodPlayActivityV5 player = open(nextStarted());
            assertTrue(media.toString(), waitFor(10, () -> media.size() == 1 && media.get(0).contains("/vod/301/lesson.flv?auth_key=")));

            dragSeekBar(player, 250);
            assertTrue(media.toString(), media.size() == 2 && media.get(1).contains("/vod/301/lesson.flv?start=250000&auth_key="));
        } finally {
            ConstDefine.isInternet = false;
            ConstDefine.CDN_LOCK_ABLE = false;
            ConstDefine.CDN_USAAGE_TIME = 0;
        }
    }
}
