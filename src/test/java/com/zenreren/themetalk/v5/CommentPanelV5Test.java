/*
 * Hosts the V5 and V523 comment fragments in a bare activity, signed in as stu01, and runs them
 * against the served talk data. show() adds a fragment into the host's only container with
 * commitNow and then marks it visible, so its view exists before the test reads it. setCouseinfo
 * is called before show, in that order. The tests post a comment, open the reply screen from a
 * comment row, post a reply, and delete a comment through a confirm popup. After each step they
 * reread the talk comments array in the served JSON to see the change.
 */
package com.zenreren.themetalk.v5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zenreren.common.bean.CourseInfoBean;
import com.zenreren.common.util.ConstDefine;
import com.zenreren.common.v5.fragment.CommentFragmentV5;
import com.zenreren.testsupport.AppTestBase;
import com.zenreren.themetalk.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The comment tab of the V5 live player: CommentFragmentV5 with its TalkViewV5, set up as TyjxLiveActivityV5
 * does (setCouseinfo, then shown as the visible tab), and the V5 reply screen it opens.
 */
public class CommentPanelV5Test extends AppTestBase {

    /** stands for the player screen that holds the comment tab */
    public static class PlayerHost extends AppCompatActivity {
        /**
         * Makes an empty FrameLayout the whole content, giving fragment transactions a container
         * to add into.
         */
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            FrameLayout root = new FrameLayout(this);
            // add(containerId, fragment) needs a nonzero container id, and generateViewId supplies
            // one.
            root.setId(View.generateViewId());
            setContentView(root);
        }
    }

    /**
     * Signs in first and sets ConstDefine.WebUrl, so the fragments built afterwards reach the test
     * server.
     */
    private PlayerHost playerWithCourse() throws Exception {
        signIn("stu01", "123456");
        // what the V5/V523 players set from the sub-system call before their tabs show
        ConstDefine.WebUrl = baseUrl;
        return Robolectric.buildActivity(PlayerHost.class).setup().get();
    }

    /**
     * The course the tab belongs to; a new comment must carry its CS-0001 as courseID.
     */
    private static CourseInfoBean course() {
        CourseInfoBean course = new CourseInfoBean();
        course.setCourseID("CS-0001");
        course.setClassroomID("R-01");
        course.setCourseName("数学");
        course.setTeacherID("tea01");
        course.setTeacherName("张老师");
        return course;
    }

    private static View show(PlayerHost host, androidx.fragment.app.Fragment fragment) {
        ViewGroup content = host.findViewById(android.R.id.content);
        // The FrameLayout from PlayerHost.onCreate is the first child of android.R.id.content.
        // commitNow runs the transaction at once, so getView below is not null.
        host.getSupportFragmentManager().beginTransaction().add(content.getChildAt(0).getId(), fragment).commitNow();
        // Set after the fragment is attached, marking it as the tab in view.
        fragment.setUserVisibleHint(true);
        return fragment.getView();
    }

    private View openCommentTab() throws Exception {
        PlayerHost host = playerWithCourse();
        CommentFragmentV5 fragment = new CommentFragmentV5();
        fragment.setCouseinfo(course());
        View tab = show(host, fragment);
        // Two simulated seconds for the comment list to load.
        idle(2);
        return tab;
    }

    /** the V523 player's tab (CommentFragmentV523, TalkViewV523) on the same calls, opening the V5 replies */
    @Test
    public void theV523TabListsCommentsAndOpensTheReplies() throws Exception {
        PlayerHost host = playerWithCourse();
        com.zenreren.common.v523.fragment.CommentFragmentV523 fragment = new com.zenreren.common.v523.fragment.CommentFragmentV523();
        fragment.setCouseinfo(course(), true);
        View tab = show(host, fragment);
        idle(2);
        assertTrue(texts(tab).toString(), texts(tab).contains("第三题还有别的解法吗？"));
        RecyclerView list = tab.findViewById(R.id.talk_recyclerview);
        // Only rows the RecyclerView has laid out are its children. The row holding that text gets
        // its reply count tapped; rows without it are skipped.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains("这节课的例题讲得很清楚")) {
                list.getChildAt(i).findViewById(R.id.tv_comment_replay_count).performClick();
            }
        }
        // If no row matched, nothing was started, and getComponent on the null Intent throws.
        Intent intent = nextStarted();
        assertEquals(ReplayDetailActivityV5.class.getName(), intent.getComponent().getClassName());
        assertTrue(texts(open(intent)).contains("课后记得做练习"));
    }

    /**
     * The lookup runs again on each call, so every use reads talk.comments from the served data as
     * it is at that moment.
     */
    private JsonArray comments() {
        return server.getData().root().getAsJsonObject("talk").getAsJsonArray("comments");
    }

    @Test
    public void listsTheCourseCommentsAndWritesOne() throws Exception {
        View tab = openCommentTab();
        assertTrue(texts(tab).toString(), texts(tab).contains("第三题还有别的解法吗？"));

        ((EditText) tab.findViewById(R.id.et_input)).setText("V5也能评论");
        tab.findViewById(R.id.btn_keyboard_send).performClick();
        idle(2);

        // The newest comment is taken as the array's last element. It must carry the typed text
        // and the course's id.
        JsonObject added = comments().get(comments().size() - 1).getAsJsonObject();
        assertEquals("V5也能评论", added.get("commentContent").getAsString());
        assertEquals("CS-0001", added.get("courseID").getAsString());
        assertTrue(texts(tab).contains("V5也能评论"));
    }

    @Test
    public void repliesToACommentThenDeletesOnesOwnComment() throws Exception {
        View tab = openCommentTab();
        RecyclerView list = tab.findViewById(R.id.talk_recyclerview);
        // own stays null if no laid-out row holds the text, which the assertNotNull catches. With
        // several matches, the last one is kept.
        View own = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains("这节课的例题讲得很清楚")) {
                own = list.getChildAt(i);
            }
        }
        assertNotNull(own);
        own.findViewById(R.id.tv_comment_replay_count).performClick();
        Intent intent = nextStarted();
        assertEquals(ReplayDetailActivityV5.class.getName(), intent.getComponent().getClassName());
        ReplayDetailActivityV5 detail = open(intent);
        assertTrue(texts(detail).toString(), texts(detail).contains("课后记得做练习"));

        ((EditText) detail.findViewById(R.id.et_replay_detail)).setText("谢谢老师");
        detail.findViewById(R.id.tv_replay_detail_send).performClick();
        idle(2);
        // The reply is expected on the first comment in the array, and it is expected as the last
        // entry of that comment's replyInfo.
        JsonArray replies = comments().get(0).getAsJsonObject().getAsJsonArray("replyInfo");
        assertEquals("谢谢老师", replies.get(replies.size() - 1).getAsJsonObject().get("replyContent").getAsString());
        assertTrue(texts(detail).toString(), texts(detail).contains("谢谢老师"));

        // a reply to the teacher's reply is started, then the own comment is deleted instead
        RecyclerView replyList = detail.findViewById(R.id.talk_detail_recyclerview);
        for (int i = 0; i < replyList.getChildCount(); i++) {
            if (texts(replyList.getChildAt(i)).contains("课后记得做练习")) {
                // Tapping iv_comment_other on the teacher's reply row starts a reply to it. The
                // text typed next is never sent.
                replyList.getChildAt(i).findViewById(R.id.iv_comment_other).performClick();
            }
        }
        ((EditText) detail.findViewById(R.id.et_replay_detail)).setText("好的");
        // Deletes the own comment instead. The delete button opens a popup that has to be
        // confirmed.
        detail.findViewById(R.id.iv_comment_delete).performClick();
        idle(1);
        // The latest popup the app showed is taken as the confirmation, and tv_pupu_delete
        // confirms it.
        PopupWindow confirm = org.robolectric.Shadows.shadowOf(app).getLatestPopupWindow();
        confirm.getContentView().findViewById(R.id.tv_pupu_delete).performClick();
        idle(2);
        // No entry may remain whose commentID is CM0001, the id the test expects the deleted
        // comment to have.
        for (int i = 0; i < comments().size(); i++) {
            assertTrue(!"CM0001".equals(comments().get(i).getAsJsonObject().get("commentID").getAsString()));
        }
    }
}
