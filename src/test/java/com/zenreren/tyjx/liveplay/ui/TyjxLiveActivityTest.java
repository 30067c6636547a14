package com.zenreren.tyjx.liveplay.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.allen.library.manage.RxUrlManager;
import com.zenreren.base.authentication.base.CurrentUser;
import com.zenreren.common.CommonTestBase;
import com.zenreren.common.bean.LiveBodBean;
import com.zenreren.common.util.ConstDefine;
import com.zenreren.common.zmq.ZmqReceive;
import com.zenreren.common.zmq.ZmqSend;
import com.zenreren.tyjx.liveplay.R;
import com.zenreren.tyjx.liveplay.util.DaniuPlayer;
import com.zenreren.tyjx.liveplay.view.DefinitionPop;
import com.zenreren.tyjx.multichatroom.db.MsgDbHelper;
import com.zenreren.tyjx.multichatroom.model.ChatItem;
import com.zenreren.tyjx.multichatroom.utils.MyAndroidUtil;
import com.zenreren.tyjx.multichatroom.xmpp.XmppTool;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import java.lang.reflect.Field;
import java.util.List;

import stubserver.CommonRoutes;
import stubserver.LiveRoutes;
import stubserver.ZmqCommandServer;

/** The basic live screen as the basic timetable (MainActivity) opens a lesson that is live (schedule type 2). */
public class TyjxLiveActivityTest extends CommonTestBase {
    private static final String LESSON = "C-0101_2026-12-14_2";

    @After
    public void leaveChat() {
        XmppTool.getInstance().closeConnection();
        ConstDefine.isInternet = false;
    }

    private TyjxLiveActivity openLesson() throws Exception {
        signIn("stu01", "123456");
        // the state the basic home leaves: the D00 address as RxHttpUtils' default
        ConstDefine.WebUrl = baseUrl;
        RxUrlManager.getInstance().clear().setUrl(ConstDefine.WebUrl);
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // the fields MainActivity.onClikFinsishDo copies from the timetable cell
        LiveBodBean bean = new LiveBodBean();
        bean.setCourseName(" 数学");
        bean.setClassName("七年级1班");
        bean.setStartDate("09:00");
        bean.setEndDate("09:45");
        bean.setClassRoomName("301教室");
        bean.setClassId("301教室");
        bean.setClassHourNO(2);
        bean.setTeacherName("李班主任");
        bean.setScheduleType(2);
        bean.setScheduleID(LESSON);
        bean.setCourseClassID("C-0101");
        bean.setCourseClassDate("2026-12-14");
        TyjxLiveActivity activity = open(new Intent(home, TyjxLiveActivity.class).putExtra("data", bean));
        idle(2);
        return activity;
    }

    private static Object field(Object owner, String name) throws Exception {
        Field f = TyjxLiveActivity.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    @Test
    public void liveLessonPlaysAndItsChatRelaysAMessage() throws Exception {
        TyjxLiveActivity activity = openLesson();
        List<String> texts = texts(activity);
        assertTrue(texts.toString(), texts.contains("李班主任") && texts.contains("09:00-09:45"));
        // the server's time (09:20) less the lesson's start (09:00), counting on
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.startsWith(" 直播中 20:0")));
        DaniuPlayer player = (DaniuPlayer) field(activity, "mGiraffePlayer");
        // quality-class room (type 2) on the LAN: the combined picture, standard definition
        assertEquals("rtmp://127.0.0.1/live/R-301cmb_720P", player.getUrl());

        // the chat account is registered, signed in and joined to the lesson's room
        String room = LESSON.toLowerCase();
        assertTrue("not joined", waitFor(20, () -> !LiveRoutes.relay().occupants(room).isEmpty()));
        assertTrue(LiveRoutes.relay().occupants(room).contains("2&stu01&王小明"));
        activity.findViewById(R.id.tab_chat).performClick();
        idle(1);
        ((EditText) activity.findViewById(R.id.msgText)).setText("老师好");
        activity.findViewById(R.id.tv_send).performClick();
        assertTrue("not relayed", waitFor(10, () -> LiveRoutes.relay().history(room).toString().contains("老师好")));
        // the message comes back from the room as one's own, is kept and listed
        assertTrue(waitFor(10, () -> MsgDbHelper.getInstance(app).getChatMsg(room).stream()
                .anyMatch(m -> m.msg.equals("老师好") && m.inOrOut == 1)));
        ListView list = activity.findViewById(R.id.listView);
        ChatItem last = (ChatItem) list.getAdapter().getItem(list.getAdapter().getCount() - 1);
        assertEquals("老师好", last.msg);
    }

    @Test
    public void aReturningChatUserSignsInDirectlyButIsMuted() throws Exception {
        // stu01 joined a chat on this device before (account kept by the app) and is muted in this lesson
        LiveRoutes.relay().register("stu01", "123456");
        MyAndroidUtil.editXmlByString("account", "stu01");
        com.google.gson.JsonObject muted = new com.google.gson.JsonObject();
        muted.addProperty("StudentID", "stu01");
        muted.addProperty("CourseID", LESSON);
        server.getData().root().getAsJsonObject("live").getAsJsonArray("blacklist").add(muted);
        TyjxLiveActivity activity = openLesson();
        String room = LESSON.toLowerCase();
        assertTrue("not joined", waitFor(20, () -> !LiveRoutes.relay().occupants(room).isEmpty()));
        EditText input = activity.findViewById(R.id.msgText);
        input.setText("老师好");
        activity.findViewById(R.id.tv_send).performClick();
        idle(2);
        assertEquals("[]", LiveRoutes.relay().history(room).toString());
        assertEquals("老师好", input.getText().toString());
    }

    /** picks a definition in the screen's definition popup */
    private void pickDefinition(TyjxLiveActivity activity, int id) throws Exception {
        activity.findViewById(R.id.tv_switch_definition).performClick();
        ((DefinitionPop) field(activity, "mDefPop")).findViewById(id).performClick();
        idle(1);
    }

    @Test
    public void switchingDefinitionOnTheInternetAsksTheClassroomForThatStream() throws Exception {
        ConstDefine.isInternet = true;
        TyjxLiveActivity activity = openLesson();
        // the addresses the basic home looks up at its start (Server.ashx: ZmqReceive, ZmqSend)
        ZmqReceive.getInstance(activity).startReceive(CurrentUser.SchoolUrl);
        assertTrue("no ZmqSend address", waitFor(20, () -> ZmqSend.zmqSendPort != null));
        // the classroom's command server, where ZmqSend publishes: the screen's publisher passes commands on only
        // once the server's subscription has reached it (ZMQ's slow joiner), so ask again for the current
        // definition (标清, the same stream) until the server has heard the screen
        ZmqCommandServer commands = CommonRoutes.services().zmqSend;
        assertTrue("the command server heard nothing", waitFor(30, () -> {
            pickDefinition(activity, R.id.tv_clarity_middle);
            return commands.received().stream().anyMatch(m -> m.contains("\"ClassroomID\":\"R-301\""));
        }));
        int heard = commands.received().size();
        pickDefinition(activity, R.id.tv_clarity_high);
        assertEquals("高清", ((TextView) activity.findViewById(R.id.tv_switch_definition)).getText().toString());
        assertTrue(commands.received().toString(), waitFor(10, () -> commands.received().size() >= heard + 2));
        List<String> after = commands.received().subList(heard, heard + 2);
        assertEquals("CR0000{\"Operation\":\"stop\",\"ClassroomID\":\"R-301\",\"Steam\":\"2\"}", after.get(0));
        assertEquals("CR0000{\"Operation\":\"start\",\"ClassroomID\":\"R-301\",\"Steam\":\"1\"}", after.get(1));
        ZmqReceive.getInstance(activity).stopReceive();
    }

    @Test
    public void theFirstDefinitionSwitchOnTheInternetReachesTheClassroom() throws Exception {
        // as at the app's start: no publisher yet and the ZmqSend address not looked up
        Field fresh = ZmqSend.class.getDeclaredField("instance");
        fresh.setAccessible(true);
        fresh.set(null, null);
        ZmqSend.zmqSendPort = null;
        ConstDefine.isInternet = true;
        TyjxLiveActivity activity = openLesson();
        ZmqReceive.getInstance(activity).startReceive(CurrentUser.SchoolUrl);
        assertTrue("no ZmqSend address", waitFor(20, () -> ZmqSend.zmqSendPort != null && ZmqReceive.zmqServer != null));
        // one switch: its stop and start are the first commands on the screen's new connection
        ZmqCommandServer commands = CommonRoutes.services().zmqSend;
        int heard = commands.received().size();
        pickDefinition(activity, R.id.tv_clarity_high);
        assertTrue(commands.received().toString(), waitFor(10, () -> commands.received().size() >= heard + 2));
        List<String> after = commands.received().subList(heard, heard + 2);
        assertEquals("CR0000{\"Operation\":\"stop\",\"ClassroomID\":\"R-301\",\"Steam\":\"2\"}", after.get(0));
        assertEquals("CR0000{\"Operation\":\"start\",\"ClassroomID\":\"R-301\",\"Steam\":\"1\"}", after.get(1));
        ZmqReceive.getInstance(activity).stopReceive();
    }

    @Test
    public void theScreenClosesWhenTheServerSaysTheLessonHasEnded() throws Exception {
        TyjxLiveActivity activity = openLesson();
        assertTrue(!activity.isFinishing());
        server.getData().root().getAsJsonObject("live").getAsJsonArray("courses").get(0).getAsJsonObject()
                .addProperty("liveStatus", 2);
        idle(61);
        assertTrue(activity.isFinishing());
        assertEquals(1, Shadows.shadowOf(activity).getResultCode());
    }
}
