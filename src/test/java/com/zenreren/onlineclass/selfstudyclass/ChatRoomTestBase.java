package com.zenreren.onlineclass.selfstudyclass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.allen.library.manage.RxUrlManager;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zenreren.base.authentication.base.CurrentUser;
import com.zenreren.common.util.ConstDefine;
import com.zenreren.onlineclass.selfstudyclass.bean.WsAddressResult;
import com.zenreren.onlineclass.selfstudyclass.constant.SelfStudyConstants;
import com.zenreren.onlineclass.selfstudyclass.net.SelfStudyDaoResultCallbackV522;
import com.zenreren.onlineclass.selfstudyclass.net.SelfStudyDaoV522;
import com.zenreren.testsupport.AppTestBase;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import java.time.Duration;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * Chat-room tests: the signed-in student's way to the chat server address (Chat/GetSystemWsAddr, as the
 * homes and listen-class screens ask it), the bound SelfStudyService, and the teacher as the room's second
 * member (a plain WebSocket client sending the same frames as the app).
 */
public abstract class ChatRoomTestBase extends AppTestBase {
    protected WebSocket teacher;
    private final BlockingQueue<JsonObject> teacherGot = new LinkedBlockingQueue<>();

    @After
    public void closeRoom() {
        if (teacher != null) {
            teacher.cancel();
        }
    }

    /** signs the student in and asks the chat server address the way the screens that open a room do */
    protected String chatAddress() throws Exception {
        signIn("stu01", "123456");
        // what the V522 home and listen-class screens hold before they open a room (D02/E33 servers, web URL)
        ConstDefine.WebUrl = baseUrl;
        RxUrlManager.getInstance().clear().setUrl(baseUrl);
        SelfStudyConstants.WEB_URL = baseUrl;
        SelfStudyConstants.E33_URL = baseUrl;
        final String[] ws = new String[1];
        SelfStudyDaoV522.getWsAddress(CurrentUser.Token, new SelfStudyDaoResultCallbackV522<WsAddressResult>() {
            @Override
            public void onSuccess(WsAddressResult result) {
                ws[0] = result.getStatusCode() == 200 ? result.getData() : null;
            }

            @Override
            public void onFail(String msg) {
            }

            @Override
            public void onComplete() {
            }
        });
        idle(1);
        assertNotNull("chat server address", ws[0]);
        return ws[0];
    }

    /** starts the room screen; the service it binds is created and answers (DeviceHost) */
    protected <T extends android.app.Activity> T enter(Class<T> screen, Intent intent) throws Exception {
        T room = Robolectric.buildActivity(screen, intent).setup().get();
        idle(3);
        return room;
    }

    /** the teacher joins the group's room */
    protected void teacherJoins(String group) throws Exception {
        teacher = new OkHttpClient().newWebSocket(new Request.Builder().url(SelfStudyConstants.WEBSOCKET_URL).build(),
                new WebSocketListener() {
                    @Override
                    public void onMessage(WebSocket webSocket, String text) {
                        teacherGot.add(JsonParser.parseString(text).getAsJsonObject());
                    }
                });
        String token = server.getData().newToken("tea01");
        teacher.send("{\"MessageType\":1000,\"ClientType\":1,\"Data\":{\"UserID\":\"tea01\",\"Token\":\"" + token + "\"}}");
        assertEquals(200, next(1000).get("StatusCode").getAsInt());
        teacher.send("{\"MessageType\":1201,\"ClientType\":1,\"Data\":{\"SenderID\":\"tea01\",\"SenderType\":1,"
                + "\"ReceiverOrGroupID\":\"" + group + "\",\"SessionType\":2,\"SchoolID\":\"S-0001\"}}");
        next(1201);
    }

    /** the teacher writes a text to the group */
    protected void teacherSays(String group, String text) throws Exception {
        teacher.send("{\"MessageType\":1101,\"ClientType\":1,\"Data\":{\"SchoolID\":\"S-0001\",\"SessionID\":\"SE-" + group
                + "\",\"ClientMsgID\":\"t" + System.nanoTime() % 100000 + "\",\"SenderID\":\"tea01\",\"SenderType\":1,"
                + "\"SenderName\":\"张老师\",\"GroupID\":\"" + group + "\",\"GroupType\":212,\"MsgContent\":\"" + text
                + "\",\"MsgType\":1}}");
        next(1103);
        idle(1);
    }

    /** the next push of a type the teacher got */
    protected JsonObject next(int pushType) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            JsonObject m = teacherGot.poll(100, TimeUnit.MILLISECONDS);
            if (m != null && m.get("PushType").getAsInt() == pushType) {
                return m;
            }
            if (m == null) {
                idle(1);
            }
        }
        throw new AssertionError("no push " + pushType);
    }

    /** the texts of a screen and of its whole message list, scrolled through from the top */
    /** Taps the screen's back button, then takes it through pause, stop and destroy as the device does when it
     *  closes. */
    protected static void leaveByBack(android.app.Activity screen) {
        screen.findViewById(R.id.iv_left_back).performClick();
        android.app.Instrumentation device = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
        device.callActivityOnPause(screen);
        device.callActivityOnStop(screen);
        device.callActivityOnDestroy(screen);
    }

    protected static String listed(android.app.Activity screen, RecyclerView list) {
        StringBuilder out = new StringBuilder(texts(screen).toString());
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            out.append(texts(list));
        }
        return out.toString();
    }
}
