/*
 * Tests of SelfStudyActivity as a real chat client. The activity is opened with the home page's
 * extras, it joins the group over the WebSocket address fetched by chatAddress, and the teacher
 * joins the same group from ChatRoomTestBase. Checks read the message list through listed, which
 * scrolls every row into view. They also read the frames the teacher receives through
 * next(pushType). The tests cover history and live talk, withdrawing a message, sending a picked
 * file, filtering @-mentions and unbinding the service on leave.
 */
package com.zenreren.onlineclass.selfstudyclass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.zenreren.base.authentication.base.CurrentUser;

import org.junit.Test;
import org.robolectric.Shadows;

/**
 * The self-study room: SelfStudyActivity opened with the extras the V522 home puts after
 * Chat/GetSystemWsAddr, joined over the WebSocket by its bound SelfStudyService, with the teacher in the room.
 */
public class SelfStudyActivityTest extends ChatRoomTestBase {

    /** the Intent of HomeFragmentV522 for a self-study lesson that has ended */
    private SelfStudyActivity enterRoom() throws Exception {
        // chatAddress signs in as stu01 and fails the test unless the server hands back an address
        // with status 200.
        String ws = chatAddress();
        Intent intent = new Intent(app, SelfStudyActivity.class);
        // The user extras are copied from CurrentUser after sign-in, so the token matches what the
        // chat server issued.
        intent.putExtra("TOKEN", CurrentUser.Token);
        intent.putExtra("USER_ID", CurrentUser.UserID);
        intent.putExtra("SCHOOL_ID", CurrentUser.SchoolID);
        intent.putExtra("USER_NAME", CurrentUser.UserName);
        intent.putExtra("PHOTO_PATH", CurrentUser.PhotoPath);
        intent.putExtra("WS_URL", ws);
        // The group id must be the same one passed to teacherJoins and teacherSays, or the
        // teacher's frames go to another room.
        intent.putExtra("GROUP_ID", "C-0101");
        intent.putExtra("GROUP_NAME", "七年级1班");
        intent.putExtra("START_TIME", "2020-01-01 19:00");
        // The end time lies in the past, so the room treats the lesson as ended and lists its
        // attendance.
        intent.putExtra("END_TIME", "2020-01-01 20:30");
        intent.putExtra("SCHEDULE_ID", "SS-0001");
        intent.putExtra("TEACHER_ID", "tea01");
        intent.putExtra("COURSE_TYPE", 1);
        intent.putExtra("ROOM_ID", "R-01");
        // enter() runs the full create/start/resume setup and idles 3 s so the bound service can
        // connect and load history.
        return enter(SelfStudyActivity.class, intent);
    }

    private static String listed(SelfStudyActivity room) {
        // The base listed() scrolls each adapter position into view, so rows off screen are
        // included too.
        return listed(room, (RecyclerView) room.findViewById(R.id.talk_recyclerview));
    }

    @Test
    public void joinsTheRoomAndTalksWithTheTeacher() throws Exception {
        SelfStudyActivity room = enterRoom();
        String shown = listed(room);
        assertTrue(shown, shown.contains("七年级1班"));
        // the teacher's earlier message, the lesson's resource and the attendance of the ended lesson
        assertTrue(shown, shown.contains("同学们开始自习，先完成数学作业"));
        assertTrue(shown, shown.contains("自习资料.docx"));
        assertTrue(shown, shown.contains("出勤"));

        // The teacher joins only after the room is up. The earlier history therefore comes from
        // the server, not from live pushes.
        teacherJoins("C-0101");
        // teacherSays returns only after the teacher's own push arrives and the looper has run
        // once more.
        teacherSays("C-0101", "请大家安静");
        assertTrue(listed(room), listed(room).contains("请大家安静"));

        ((EditText) room.findViewById(R.id.et_input)).setText("老师，第5题怎么做？");
        room.findViewById(R.id.tv_send).performClick();
        idle(1);
        // The student's text reaches the teacher as a push whose Data holds the content, the
        // sender and a server MsgID.
        JsonObject got = next(1101).getAsJsonObject("Data");
        assertEquals("老师，第5题怎么做？", got.get("MsgContent").getAsString());
        assertEquals("stu01", got.get("SenderID").getAsString());
        assertTrue(listed(room).contains("老师，第5题怎么做？"));

        // withdrawing one's own message (long press, then the tooltip)
        RecyclerView list = room.findViewById(R.id.talk_recyclerview);
        // Only attached children are scanned, which works because the just-sent message is near
        // the bottom and on screen.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains("老师，第5题怎么做？")) {
                list.getChildAt(i).performLongClick();
            }
        }
        // The long press opens a tooltip popup, and tapping its content view triggers the
        // withdraw.
        Shadows.shadowOf(app).getLatestPopupWindow().getContentView().performClick();
        idle(1);
        // The withdraw push must name the same MsgID the server gave the sent message.
        assertEquals(got.get("MsgID").getAsString(), next(1102).getAsJsonObject("Data").get("MsgID").getAsString());
        idle(1);
        assertTrue(listed(room), listed(room).contains("王小明撤回了一条消息"));
        assertTrue(listed(room), !listed(room).contains("老师，第5题怎么做？"));
    }

    /** Leaving the room lets go of the chat service it bound. */
    @Test
    public void leavingTheRoomReleasesTheChatService() throws Exception {
        SelfStudyActivity room = enterRoom();
        // Exactly one bound connection after entering is the room's chat service.
        assertEquals(1, Shadows.shadowOf(app).getBoundServiceConnections().size());
        // leaveByBack also runs pause, stop and destroy, so unbinding done in any of them is
        // covered.
        leaveByBack(room);
        assertTrue(Shadows.shadowOf(app).getBoundServiceConnections().toString(),
                Shadows.shadowOf(app).getBoundServiceConnections().isEmpty());
    }

    @Test
    public void sendsAFileChosenFromTheGroupFiles() throws Exception {
        SelfStudyActivity room = enterRoom();
        teacherJoins("C-0101");

        // The file button starts SelfStudyFileListActivity, and the test opens that Intent itself.
        room.findViewById(R.id.tv_file).performClick();
        Intent pick = nextStarted();
        assertEquals(SelfStudyFileListActivity.class.getName(), pick.getComponent().getClassName());
        SelfStudyFileListActivity files = open(pick);
        assertTrue(texts(files).toString(), texts(files).contains("数学练习.pdf"));
        RecyclerView list = files.findViewById(R.id.list_view);
        // Only the row showing the wanted file has its check box ticked.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains("数学练习.pdf")) {
                list.getChildAt(i).findViewById(R.id.check_box).performClick();
            }
        }
        files.findViewById(R.id.stv_send).performClick();
        idle(1);

        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(files).getResultCode());
        // The picker's result intent is fed back to the room as the result of the same pick
        // Intent, as the activity framework would deliver it.
        Shadows.shadowOf(room).receiveResult(pick, Activity.RESULT_OK, Shadows.shadowOf(files).getResultIntent());
        idle(1);
        JsonObject got = next(1101).getAsJsonObject("Data");
        // A file is sent as MsgType 5, and its content string includes the file name.
        assertEquals(5, got.get("MsgType").getAsInt());
        assertTrue(got.get("MsgContent").getAsString(), got.get("MsgContent").getAsString().contains("数学练习.pdf"));
    }

    /** the room shows a teacher's @-message only to those it names */
    @Test
    public void showsOnlyTheTeachersMentionsOfThisStudent() throws Exception {
        SelfStudyActivity room = enterRoom();
        teacherJoins("C-0101");
        // The first mention names another user, hm01. It must not appear for stu01, while the
        // second one must.
        teacherMentions("hm01", "李班主任", "请整理笔记");
        teacherMentions("stu01", "王小明", "请回答第三题");
        String shown = listed(room);
        assertTrue(shown, shown.contains("请回答第三题"));
        assertTrue(shown, !shown.contains("请整理笔记"));
    }

    /**
     * Builds the mention frame by hand. The receiver list and text form one JSON object, which is
     * stored as a string in MsgFilePath. That file object is in turn stored as a string in
     * MsgContent, so the room must parse both layers to find the receivers.
     */
    private void teacherMentions(String userID, String userName, String text) throws Exception {
        JsonObject receiver = new JsonObject();
        receiver.addProperty("userID", userID);
        receiver.addProperty("userName", userName);
        com.google.gson.JsonArray receive = new com.google.gson.JsonArray();
        receive.add(receiver);
        JsonObject path = new JsonObject();
        path.addProperty("content", "@" + userName + " " + text);
        path.add("receive", receive);
        JsonObject file = new JsonObject();
        file.addProperty("MsgFileID", "1");
        file.addProperty("MsgFileName", "1");
        file.addProperty("MsgFilePath", path.toString());
        file.addProperty("MsgFileSize", 0);
        JsonObject data = new JsonObject();
        data.addProperty("SchoolID", "S-0001");
        data.addProperty("SessionID", "SE-C-0101");
        // ClientMsgID differs per named user, so the two mentions are separate messages.
        data.addProperty("ClientMsgID", "m" + userID);
        data.addProperty("SenderID", "tea01");
        data.addProperty("SenderType", 1);
        data.addProperty("SenderName", "张老师");
        data.addProperty("GroupID", "C-0101");
        data.addProperty("GroupType", 212);
        data.addProperty("MsgContent", file.toString());
        data.addProperty("MsgType", 8);
        JsonObject frame = new JsonObject();
        frame.addProperty("MessageType", 1101);
        frame.addProperty("ClientType", 1);
        frame.add("Data", data);
        teacher.send(frame.toString());
        // Waiting for the teacher's own push ensures the server relayed the frame before the list
        // is read.
        next(1103);
        idle(1);
    }
}
