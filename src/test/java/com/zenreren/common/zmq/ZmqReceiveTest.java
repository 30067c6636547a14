package com.zenreren.common.zmq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.allen.library.manage.RxUrlManager;
import com.zenreren.base.authentication.base.CurrentUser;
import com.zenreren.common.CommonTestBase;
import com.zenreren.common.util.ConstDefine;

import org.junit.Test;
import org.robolectric.Robolectric;

import stubserver.CommonRoutes;

public class ZmqReceiveTest extends CommonTestBase {

    /** As the basic MainActivity2 does: SOAP D00 lookup, Server.ashx server info, then the ZMQ SUB socket. */
    @Test
    public void zmqTopicsBecomeLiveNewMsgExtras() throws Exception {
        signIn("tea01", "123456");
        // the main screen points the default API at the platform address (the stand-in itself)
        RxUrlManager.getInstance().clear().setUrl(baseUrl);
        Activity main = Robolectric.buildActivity(Activity.class).setup().get();

        ZmqReceive.getInstance(main).startReceive(CurrentUser.SchoolUrl);

        assertTrue("no manage_info push", waitFor(20, () -> {
            CommonRoutes.services().publishZmq("CE0000", "{\"CourseID\":\"SCH-0001\"}");
            return pushed("manage_info") != null;
        }));
        assertEquals("{\"CourseID\":\"SCH-0001\"}", pushed("manage_info"));
        assertEquals(String.valueOf(CommonRoutes.services().zmqSend.port), ZmqSend.zmqSendPort);

        // the keep-alive topic is no broadcast, and topics the socket did not subscribe never arrive
        CommonRoutes.services().publishZmq("KA0000", "");
        CommonRoutes.services().publishZmq("CT0000", "{}");
        CommonRoutes.services().publishZmq("RD0000", "{\"Week\":5}");
        assertTrue(waitFor(10, () -> pushed("timetable_info") != null));
        assertNull(pushed("class_comment_info"));
        // the MQTT client that the same start connects pushes too; its subscription is in place before signing out
        assertTrue("no MQTT push", waitFor(20, () -> {
            CommonRoutes.services().publishMqtt("onlineControlPlatform", "{\"MQTTType\":\"MT0000\"}");
            return pushed("class_res_info") != null;
        }));
        // signing out stops the push, as LogoutRunnable does
        ZmqReceive.getInstance(main).stopReceive();
        idle(1);
    }
}
