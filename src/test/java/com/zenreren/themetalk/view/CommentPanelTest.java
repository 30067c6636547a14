/*
 * Covers the basic comment tab in one sequential test against the stub server. It mounts
 * CommentFragment, with a course carrying FTP info, in a bare host activity. It then lists
 * comments, writes one, opens ReplayDetailActivity from a comment's reply count, replies, and
 * finally replies to a specific reply. Each step is checked in the server's stored talk.comments
 * array and in the rendered texts, so later steps build on the state the earlier ones left.
 */
package com.zenreren.themetalk.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zenreren.common.bean.CourseInfoBean;
import com.zenreren.common.bean.FtpInfo;
import com.zenreren.common.util.ConstDefine;
import com.zenreren.common.view.CommentFragment;
import com.zenreren.testsupport.AppTestBase;
import com.zenreren.themetalk.R;
import com.zenreren.themetalk.ui.ReplayDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The comment tab of the basic live player (TyjxLive2Activity): CommentFragment with its TalkView, set up
 * with the course and its FTP info, and the basic reply screen it opens.
 */
public class CommentPanelTest extends AppTestBase {

    /** stands for the player screen that holds the comment tab */
    public static class PlayerHost extends AppCompatActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            FrameLayout root = new FrameLayout(this);
            // The generated id lets the transaction below add CommentFragment into this frame by
            // container id.
            root.setId(View.generateViewId());
            setContentView(root);
        }
    }

    /**
     * Returns the stub server's stored comments, so assertions see what the server kept rather
     * than only what the views show.
     */
    private JsonArray comments() {
        return server.getData().root().getAsJsonObject("talk").getAsJsonArray("comments");
    }

    @Test
    public void listsWritesAndOpensTheReplies() throws Exception {
        signIn("stu01", "123456");
        ConstDefine.WebUrl = baseUrl;
        PlayerHost host = Robolectric.buildActivity(PlayerHost.class).setup().get();
        CourseInfoBean course = new CourseInfoBean();
        course.setCourseID("CS-0001");
        course.setClassroomID("R-01");
        course.setClassroomName("录播教室1");
        // This fragment gets its FTP details through the course bean; the test passes the stub
        // server's base URL for both of the first two arguments.
        course.setFtpInfo(new FtpInfo(baseUrl, baseUrl, "ftp", "ftp", "upload"));
        CommentFragment fragment = new CommentFragment();
        fragment.setCouseinfo(course);
        ViewGroup content = host.findViewById(android.R.id.content);
        host.getSupportFragmentManager().beginTransaction().add(content.getChildAt(0).getId(), fragment).commitNow();
        // Marking the tab visible after commitNow, then idling, lets it load its comment list
        // while attached.
        fragment.setUserVisibleHint(true);
        idle(2);
        View tab = fragment.getView();
        assertTrue(texts(tab).toString(), texts(tab).contains("第三题还有别的解法吗？"));

        ((EditText) tab.findViewById(R.id.et_input)).setText("基础版评论");
        tab.findViewById(R.id.btn_keyboard_send).performClick();
        idle(2);
        JsonObject added = comments().get(comments().size() - 1).getAsJsonObject();
        assertEquals("基础版评论", added.get("commentContent").getAsString());
        assertEquals("CS-0001", added.get("courseID").getAsString());
        assertTrue(texts(tab).toString(), texts(tab).contains("基础版评论"));

        RecyclerView list = tab.findViewById(R.id.talk_recyclerview);
        // Only laid-out rows are children, so the comment must be visible; its reply-count tap
        // starts the reply screen, which nextStarted then returns.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains("这节课的例题讲得很清楚")) {
                list.getChildAt(i).findViewById(R.id.tv_comment_replay_count).performClick();
            }
        }
        Intent intent = nextStarted();
        assertEquals(ReplayDetailActivity.class.getName(), intent.getComponent().getClassName());
        ReplayDetailActivity detail = open(intent);
        assertTrue(texts(detail).toString(), texts(detail).contains("课后记得做练习"));
        ((EditText) detail.findViewById(R.id.et_replay_detail)).setText("明白了");
        detail.findViewById(R.id.tv_replay_detail_send).performClick();
        idle(2);
        JsonArray replies = comments().get(0).getAsJsonObject().getAsJsonArray("replyInfo");
        // The new reply is read from the end of the list, since the comment already had at least
        // one reply.
        assertEquals("明白了", replies.get(replies.size() - 1).getAsJsonObject().get("replyContent").getAsString());

        // a reply to the teacher's reply is addressed to that reply and its author
        RecyclerView replyList = detail.findViewById(R.id.talk_detail_recyclerview);
        // Tapping that row's iv_comment_other switches the reply target before the next send.
        for (int i = 0; i < replyList.getChildCount(); i++) {
            if (texts(replyList.getChildAt(i)).contains("课后记得做练习")) {
                replyList.getChildAt(i).findViewById(R.id.iv_comment_other).performClick();
            }
        }
        ((EditText) detail.findViewById(R.id.et_replay_detail)).setText("收到");
        detail.findViewById(R.id.tv_replay_detail_send).performClick();
        idle(2);
        // replies was fetched before this send, so reading the new entry from it only works if
        // that is the server's live array and not a copy taken at that time.
        JsonObject answer = replies.get(replies.size() - 1).getAsJsonObject();
        assertEquals("收到", answer.get("replyContent").getAsString());
        // The addressed fields name the teacher's reply, its author tea01 and its id RP0001,
        // rather than the comment itself.
        assertEquals("tea01", answer.get("beRepliedUserID").getAsString());
        assertEquals("RP0001", answer.get("beRepliedID").getAsString());
    }
}
