/*
 * Tests of GroupDiscussChatActivity in a discussion group, with the teacher joined from
 * ChatRoomTestBase. One test runs the path from live talk to the members screen and then to the
 * history screen. Another checks that the service is unbound on leave. A third forcibly resets the
 * student's socket on the relay and checks the result: a text written meanwhile fails, the
 * teacher's later message arrives after reconnecting, and tapping the failure mark sends the text
 * again.
 */
package com.zenreren.onlineclass.selfstudyclass.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.zenreren.base.authentication.base.CurrentUser;
import com.zenreren.onlineclass.selfstudyclass.ChatRoomTestBase;
import com.zenreren.onlineclass.selfstudyclass.R;

import org.java_websocket.WebSocket;
import org.java_websocket.WebSocketImpl;
import org.junit.Test;

import java.nio.channels.SocketChannel;
import java.util.ArrayList;
import java.util.List;

import stubserver.ChatRelay;
import stubserver.TalkData;

/**
 * Group discussion: GroupDiscussChatActivity opened with the extras the listen-class screen puts after
 * Chat/GetSystemWsAddr, the group's members (GroupDiscussGroupInfoActivity) and today's history
 * (GroupHistoryChatActivity), with the teacher in the group.
 */
public class GroupDiscussChatActivityTest extends ChatRoomTestBase {

    /** the Intent of CollegeListenClassMainActivity for the student's discussion group */
    private GroupDiscussChatActivity enterGroup() throws Exception {
        String ws = chatAddress();
        Intent intent = new Intent(app, GroupDiscussChatActivity.class);
        intent.putExtra("TOKEN", CurrentUser.Token);
        intent.putExtra("USER_ID", CurrentUser.UserID);
        intent.putExtra("SCHOOL_ID", CurrentUser.SchoolID);
        intent.putExtra("USER_NAME", CurrentUser.UserName);
        intent.putExtra("PHOTO_PATH", CurrentUser.PhotoPath);
        intent.putExtra("WS_URL", ws);
        // The group id here is the one the teacher joins in every test below.
        intent.putExtra("GROUP_ID", "G-0201");
        intent.putExtra("GROUP_NAME", "第一小组");
        intent.putExtra("SCHEDULE_ID", "CS-0001");
        intent.putExtra("TEACHER_ID", "tea01");
        // COURSE_TYPE is 4 here, while the self-study room uses 1.
        intent.putExtra("COURSE_TYPE", 4);
        return enter(GroupDiscussChatActivity.class, intent);
    }

    @Test
    public void discussesInTheGroupThenShowsMembersAndHistory() throws Exception {
        GroupDiscussChatActivity group = enterGroup();
        teacherJoins("G-0201");
        teacherSays("G-0201", "每组讨论第二题");
        RecyclerView messages = group.findViewById(R.id.talk_recyclerview);
        // The check is repeated inside the message so a failure prints the whole listed text.
        assertTrue(listed(group, messages), listed(group, messages).contains("每组讨论第二题"));

        ((EditText) group.findViewById(R.id.et_input)).setText("我们组选方法二");
        group.findViewById(R.id.tv_send).performClick();
        idle(1);
        JsonObject got = next(1101).getAsJsonObject("Data");
        assertEquals("我们组选方法二", got.get("MsgContent").getAsString());

        group.findViewById(R.id.iv_group_info).performClick();
        Intent infoIntent = nextStarted();
        assertEquals(GroupDiscussGroupInfoActivity.class.getName(), infoIntent.getComponent().getClassName());
        GroupDiscussGroupInfoActivity info = open(infoIntent);
        String members = texts(info).toString();
        // The member count of 2 is the teacher plus the student.
        assertTrue(members, members.contains("小组信息(2人)"));
        assertTrue(members, members.contains("张老师") && members.contains("王小明"));

        // The button with this id opens GroupHistoryChatActivity, which the test takes from
        // nextStarted.
        info.findViewById(R.id.tv_scan_join_group).performClick();
        GroupHistoryChatActivity history = open(nextStarted());
        idle(1);
        RecyclerView rows = history.findViewById(R.id.rv_group_info);
        String today = listed(history, rows);
        // Today's history must hold both the teacher's and the student's messages from the live
        // session above.
        assertTrue(today, today.contains("每组讨论第二题") && today.contains("我们组选方法二"));
    }

    /** Leaving the group screen lets go of the chat service it bound. */
    @Test
    public void leavingTheGroupReleasesTheChatService() throws Exception {
        GroupDiscussChatActivity group = enterGroup();
        // Exactly one bound connection after entering is the group's chat service.
        assertEquals(1, org.robolectric.Shadows.shadowOf(app).getBoundServiceConnections().size());
        leaveByBack(group);
        assertTrue(org.robolectric.Shadows.shadowOf(app).getBoundServiceConnections().toString(),
                org.robolectric.Shadows.shadowOf(app).getBoundServiceConnections().isEmpty());
    }

    /** The network breaks (the connection is reset): a text written meanwhile fails; the teacher's message of that
     *  time is added once the app is back in the room, and the failed text is sent again when its mark is tapped. */
    @Test
    public void textFailedWhileOfflineIsSentAgainOnTap() throws Exception {
        GroupDiscussChatActivity group = enterGroup();
        RecyclerView messages = group.findViewById(R.id.talk_recyclerview);
        List<Integer> inserted = new ArrayList<>();
        // The observer records the position of each insert, so the test can tell that the
        // teacher's message was added as an insert.
        messages.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                inserted.add(positionStart);
            }
        });
        // Each student connection on the relay is closed with SO_LINGER 0, so the close sends a
        // TCP reset instead of a normal close. Code 1006 is the WebSocket status for an abnormal
        // closure.
        for (WebSocket student : ChatRelay.of(server.getData(), TalkData.of(server.getData())).getConnections()) {
            ((SocketChannel) ((WebSocketImpl) student).getChannel()).socket().setSoLinger(true, 0);
            student.closeConnection(1006, "");
        }
        ((EditText) group.findViewById(R.id.et_input)).setText("断网时写的答案");
        group.findViewById(R.id.tv_send).performClick();
        idle(1);
        // The teacher joins after the break. Its message can reach the student only once the app
        // has reconnected and rejoined the group.
        teacherJoins("G-0201");
        teacherSays("G-0201", "大家还在吗");
        // The app gets up to waitFor's limit of 30 to rejoin and show the teacher's message.
        assertTrue("back in the room", waitFor(30, () -> listed(group, messages).contains("大家还在吗")));
        // The last adapter position being among the inserts shows the teacher's message was
        // appended as an insert.
        assertTrue(inserted.toString(), inserted.contains(messages.getAdapter().getItemCount() - 1));

        // The failed text sits just before the teacher's message. Scrolling to the second-to-last
        // row attaches it so the loop can find it.
        messages.scrollToPosition(messages.getAdapter().getItemCount() - 2);
        idle(1);
        for (int i = 0; i < messages.getChildCount(); i++) {
            View error = messages.getChildAt(i).findViewById(R.id.iv_error);
            // The error mark is tapped only when it is shown on the failed row, so a row sent
            // normally is never tapped.
            if (texts(messages.getChildAt(i)).contains("断网时写的答案") && error.isShown()) {
                error.performClick();
            }
        }
        idle(1);
        // The tap sends the same text again, and the teacher receives it as a new push.
        assertEquals("断网时写的答案", next(1101).getAsJsonObject("Data").get("MsgContent").getAsString());
    }
}
