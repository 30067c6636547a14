/*
 * Drives the V522 comment tab end to end against the stub server: each test signs in as stu01,
 * mounts CommentFragmentV522 in a bare host activity, and then acts on the fragment's views.
 * Assertions check both the rendered texts and the server's stored talk.comments array, read
 * through comments(), so a write only passes once the server has kept it. The reply test follows
 * the tab's reply-count tap into ReplayDetailActivityV522 and sends from there.
 */
package com.zenreren.themetalk.v522;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zenreren.common.util.ConstDefine;
import com.zenreren.common.v522.bean.CourseInfoBeanV522;
import com.zenreren.common.v522.fragment.CommentFragmentV522;
import com.zenreren.testsupport.AppTestBase;
import com.zenreren.themetalk.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

/**
 * The comment tab of the V522 live player: CommentFragmentV522 with its TalkViewV522, set up as
 * TyjxLiveActivityV522 does (setCouseinfo, setENV_VERSION, then shown as the visible tab), and the reply
 * screen it opens.
 */
public class CommentPanelV522Test extends AppTestBase {

    /** stands for the player screen that holds the comment tab */
    public static class PlayerHost extends AppCompatActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            FrameLayout root = new FrameLayout(this);
            // The container needs an id because openCommentTab adds the fragment by container id,
            // and a view without one cannot be targeted by the transaction.
            root.setId(View.generateViewId());
            setContentView(root);
        }
    }

    /**
     * Kept in a field so the host built by openCommentTab stays referenced for the rest of the
     * test.
     */
    private PlayerHost host;

    /**
     * Order matters here: the session and ConstDefine globals are set before the fragment loads,
     * and the course and version are handed over before it is added. The visible hint comes after
     * commitNow so the tab is attached when it learns it is shown, and idle(2) lets the comment
     * list load before the view is returned.
     */
    private View openCommentTab() throws Exception {
        signIn("stu01", "123456");
        // what the V522 home sets from the sub-system and version calls before a player opens
        ConstDefine.WebUrl = baseUrl;
        ConstDefine.ENV_VERSION = 6500;
        host = Robolectric.buildActivity(PlayerHost.class).setup().get();
        CourseInfoBeanV522 course = new CourseInfoBeanV522();
        course.setCourseID("CS-0001");
        course.setCourseType(3);
        course.setClassroomID("R-01");
        course.setCourseName("数学");
        course.setTeacherID("tea01");
        course.setTeacherName("张老师");
        CommentFragmentV522 fragment = new CommentFragmentV522();
        fragment.setCouseinfo(course);
        fragment.setENV_VERSION(ConstDefine.ENV_VERSION);
        // The content frame's first child is the FrameLayout from PlayerHost.onCreate, whose
        // generated id serves as the container.
        View root = host.findViewById(android.R.id.content);
        host.getSupportFragmentManager().beginTransaction()
                .add(((android.view.ViewGroup) root).getChildAt(0).getId(), fragment).commitNow();
        fragment.setUserVisibleHint(true);
        idle(2);
        return fragment.getView();
    }

    private JsonArray comments() {
        return server.getData().root().getAsJsonObject("talk").getAsJsonArray("comments");
    }

    @Test
    public void listsTheCourseCommentsAndWritesOne() throws Exception {
        View tab = openCommentTab();
        List<String> shown = texts(tab);
        assertTrue(shown.toString(), shown.contains("这节课的例题讲得很清楚"));
        assertTrue(shown.toString(), shown.contains("第三题还有别的解法吗？"));

        EditText input = tab.findViewById(R.id.et_input);
        input.setText("我也来说两句");
        tab.findViewById(R.id.btn_keyboard_send).performClick();
        idle(2);

        // A newly written comment is expected at the end of the stored array, so the last element
        // is the one this send added.
        JsonObject added = comments().get(comments().size() - 1).getAsJsonObject();
        assertEquals("我也来说两句", added.get("commentContent").getAsString());
        assertEquals("CS-0001", added.get("courseID").getAsString());
        assertEquals("stu01", added.get("userID").getAsString());
        assertTrue(texts(tab).contains("我也来说两句"));
    }

    @Test
    public void opensTheRepliesOfACommentAndReplies() throws Exception {
        View tab = openCommentTab();
        RecyclerView list = tab.findViewById(R.id.talk_recyclerview);
        View ownComment = null;
        // Only rows the RecyclerView has laid out are children, so the comment must be among the
        // visible rows; if several matched, the last one would be kept.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains("这节课的例题讲得很清楚")) {
                ownComment = list.getChildAt(i);
            }
        }
        assertNotNull(ownComment);
        ownComment.findViewById(R.id.tv_comment_replay_count).performClick();
        Intent intent = nextStarted();
        assertEquals(ReplayDetailActivityV522.class.getName(), intent.getComponent().getClassName());

        ReplayDetailActivityV522 detail = open(intent);
        assertTrue(texts(detail).toString(), texts(detail).contains("课后记得做练习"));

        ((EditText) detail.findViewById(R.id.et_replay_detail)).setText("好的老师");
        detail.findViewById(R.id.tv_replay_detail_send).performClick();
        idle(2);

        // The clicked comment is expected first in the stored array with one reply already, so
        // after this send it holds two and the new reply sits at index 1.
        JsonArray replies = comments().get(0).getAsJsonObject().getAsJsonArray("replyInfo");
        assertEquals(2, replies.size());
        assertEquals("好的老师", replies.get(1).getAsJsonObject().get("replyContent").getAsString());
        assertTrue(texts(detail).toString(), texts(detail).contains("好的老师"));
    }

    /** the sensitive-word filter keeps a comment from being sent */
    @Test
    public void refusesACommentWithASensitiveWord() throws Exception {
        View tab = openCommentTab();
        int before = comments().size();
        ((EditText) tab.findViewById(R.id.et_input)).setText("你真是个笨蛋");
        tab.findViewById(R.id.btn_keyboard_send).performClick();
        idle(2);
        // A refused comment leaves the stored count unchanged, and its text is still in the input
        // box.
        assertEquals(before, comments().size());
        assertEquals("你真是个笨蛋", ((EditText) tab.findViewById(R.id.et_input)).getText().toString());
    }
}
