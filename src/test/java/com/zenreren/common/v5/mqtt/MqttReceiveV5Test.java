package com.zenreren.common.v5.mqtt;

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

public class MqttReceiveV5Test extends CommonTestBase {

    /** As MainActivityV5 does after sign-in: SOAP D00 lookup, baseInfo, then the local MQTT client. */
    @Test
    public void pushesBecomeLiveNewMsgAndPublishReachesTheBroker() throws Exception {
        signIn("tea01", "123456");
        // the main screen points the default API at the platform address (the stand-in itself)
        RxUrlManager.getInstance().clear().setUrl(baseUrl);
        Activity main = Robolectric.buildActivity(Activity.class).setup().get();

        MqttReceiveV5.getInstance(main).startReceive(CurrentUser.SchoolUrl);

        String notice = "{\"MQTTType\":\"HK0000\",\"CourseID\":\"SCH-0001\"}";
        assertTrue("no class_work_info push", waitFor(20, () -> {
            CommonRoutes.services().publishMqtt("LiveCourseCloud", notice);
            return pushed("class_work_info") != null;
        }));
        assertEquals(notice, pushed("class_work_info"));
        assertTrue(ConstDefine.WebUrl, ConstDefine.WebUrl.startsWith(baseUrl.substring(0, baseUrl.length() - 1)));

        // a type the client does not know is not passed on
        CommonRoutes.services().publishMqtt("onlineControlPlatform", "{\"MQTTType\":\"XX0000\"}");
        idle(2);
        assertNull(pushed("manage_info"));

        MqttLocalClientV5.getInstance().publishMessage("{\"MQTTType\":\"CT0000\",\"CourseID\":\"SCH-0001\"}");
        assertTrue("broker did not receive the publish", waitFor(10, () -> {
            for (String[] m : CommonRoutes.services().mqttReceived()) {
                if (m[0].equals("onlineControlPlatform") && m[1].contains("CT0000")) {
                    return true;
                }
            }
            return false;
        }));
        // signing out stops the push, as MainActivityV5 does
        MqttReceiveV5.getInstance(main).stopReceive();
        idle(1);
    }
}
