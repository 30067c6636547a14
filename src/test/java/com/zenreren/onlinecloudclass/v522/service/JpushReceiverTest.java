/*
 * Checks that a JPush custom-message broadcast sent to the app is relayed as a "LiveNewMsg"
 * broadcast only when it carries extra data. A bare message goes first and must produce nothing;
 * then a message with a JSON extra must produce exactly one relay.
 */
package com.zenreren.onlinecloudclass.v522.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.zenreren.testsupport.AppTestBase;

import org.junit.Test;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.android.api.JPushInterface;

public class JpushReceiverTest extends AppTestBase {

    /**
     * Robolectric keeps every broadcast the app sent, so this list is cumulative. The later count
     * of one therefore also shows that the bare message added none.
     */
    private List<Intent> liveNewMsg() {
        List<Intent> out = new ArrayList<>();
        for (Intent i : Shadows.shadowOf(app).getBroadcastIntents()) {
            if ("LiveNewMsg".equals(i.getAction())) {
                out.add(i);
            }
        }
        return out;
    }

    /** A custom message with extra data becomes a "LiveNewMsg" broadcast carrying it; one without extras is dropped. */
    @Test
    public void customMessageBecomesLiveNewMsg() throws Exception {
        Intent bare = new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).setPackage(app.getPackageName());
        bare.putExtra(JPushInterface.EXTRA_MESSAGE, "无附加");
        app.sendBroadcast(bare);
        idle(1);
        assertTrue(liveNewMsg().isEmpty());

        Intent msg = new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).setPackage(app.getPackageName());
        msg.putExtra(JPushInterface.EXTRA_MESSAGE, "上课提醒");
        msg.putExtra(JPushInterface.EXTRA_EXTRA, "{\"scheduleId\":\"L-1002\"}");
        app.sendBroadcast(msg);
        idle(1);
        List<Intent> sent = liveNewMsg();
        assertEquals(1, sent.size());
        // The relayed JSON must hold both the message text and the extra's scheduleId.
        String json = sent.get(0).getStringExtra("notification_jiguang");
        assertTrue(json, json.contains("上课提醒") && json.contains("L-1002"));
    }
}
