/*
 * Robolectric tests that run CollegeListenClassMainActivityV4 as a QT classroom and drive it with
 * "T|…" frames from the teacher connection. Each test reaches the room first, through enter() or
 * enterFromHome, then sends frames and lets the looper run with idle. It then follows each Intent
 * the screen starts, opening the material or question activity and acting in it. Results are
 * checked on the screen texts, on the started activity class and on the "PS_…" frames the teacher
 * receives.
 */
package com.zenreren.listenclass.v4;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.common.util.ConstDefine;
import com.zenreren.listenclass.ListenClassTestBase;
import com.zenreren.listenclass.R;
import com.zenreren.listenclass.common.ClassRoomType;
import com.zenreren.listenclass.v3.ui.CollegeClassQuestionActivity;
import com.zenreren.listenclass.v3.ui.CollegeMaterialShowActivity;
import com.zenreren.listenclass.v3.view.CustomClassLabelView;

import org.junit.Test;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The QT-room classroom screen as the V5 and V522 today pages open it for a QT classroom. */
public class CollegeListenClassMainActivityV4Test extends ListenClassTestBase {

    /**
     * enterClassroom runs before WebUrl is pointed at the test server. The intent then carries the
     * QT classroom code and courseType 1.
     */
    private CollegeListenClassMainActivityV4 enter() throws Exception {
        enterClassroom();
        ConstDefine.WebUrl = baseUrl;
        Intent intent = new Intent(app, CollegeListenClassMainActivityV4.class);
        intent.putExtra("data", classInfo(ClassRoomType.QT_CLASSROOM.getCode()));
        intent.putExtra("courseType", 1);
        return open(intent);
    }

    @Test
    public void materialListOpensTheMaterial() throws Exception {
        CollegeListenClassMainActivityV4 activity = enter();
        // The test waits up to 3000 ms for the student's "PS_StudentInfo|" frame before sending
        // the list. This makes the screen's own announcement come first; null would mean the
        // screen never sent it.
        assertNotNull(teacher.await("PS_StudentInfo|", 3000));
        String url = baseUrl + "listen/lesson1.html";
        // The list has two entries with currentIndex 0, which is why the label is expected to read
        // a count of (2).
        teacher.send("T|PT_GeneralFileList|{\"currentIndex\":0,\"materialBeanList\":[{\"fileName\":\"第一课 春\",\"fileUrl\":\""
                + url + "\",\"fileType\":3},{\"fileName\":\"笔记\",\"fileUrl\":\"" + baseUrl + "listen/notes.txt\",\"fileType\":3}]}");
        idle(1);
        assertTrue(texts(activity).toString(), texts(activity).contains("课堂资料(2)"));

        CustomClassLabelView label = activity.findViewById(R.id.material_label);
        // The material list is a RecyclerView nested inside the CustomClassLabelView, so it is
        // searched for within that label.
        RecyclerView list = findView(label, RecyclerView.class);
        itemWithText(list, "第一课 春").performClick();
        Intent show = nextStarted();
        assertEquals(CollegeMaterialShowActivity.class.getName(), show.getComponent().getClassName());
        CollegeMaterialShowActivity material = open(show);
        assertTrue(texts(material).contains("第一课 春"));
        WebView web = findView(material.getWindow().getDecorView(), WebView.class);
        // The material screen shows a PDF-less file in a WebView, and the URL it last loaded must
        // be exactly the fileUrl sent in the list.
        assertEquals(url, Shadows.shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void quizAnswered() throws Exception {
        enter();
        // QuestionStart only registers the question. The question screen is started by the
        // QuestionSwitch to index 0 that follows, as the nextStarted check shows.
        teacher.send("T|PT_QuestionStart|1|[{\"Index\":1,\"QueType\":0,\"OptionsNum\":4,\"QueTitle\":\"春天来了吗\",\"ImageUrl\":\"\"}]");
        idle(1);
        teacher.send("T|PT_QuestionSwitch|1|0");
        idle(1);
        Intent quiz = nextStarted();
        assertEquals(CollegeClassQuestionActivity.class.getName(), quiz.getComponent().getClassName());
        CollegeClassQuestionActivity question = open(quiz);
        choice(question.findViewById(R.id.ll_answer), "C").performClick();
        question.findViewById(R.id.tv_commit).performClick();
        // The answer frame is matched by its prefix of question 1 and the student id. Its JSON
        // tail must carry the chosen option C.
        String answer = teacher.await("PS_QuestionAnswer|1|stu01|", 3000);
        assertNotNull(teacher.received().toString(), answer);
        assertTrue(answer, answer.contains("\"StuAnswer\":\"C\""));
    }

    /** The teacher's PC acknowledges the answer: the screen says it went in and sends it no more. */
    @Test
    public void quizAnswerAcknowledgedIsNotResent() throws Exception {
        // enterFromHome returns the Intent the home page builds for this classroom, so the test
        // also checks that the home page routes to the V4 screen.
        Intent intent = enterFromHome("6500");
        assertEquals(CollegeListenClassMainActivityV4.class.getName(), intent.getComponent().getClassName());
        open(intent);
        teacher.send("T|PT_QuestionStart|1|[{\"Index\":1,\"QueType\":0,\"OptionsNum\":4,\"QueTitle\":\"春天来了吗\",\"ImageUrl\":\"\"}]");
        idle(1);
        teacher.send("T|PT_QuestionSwitch|1|0");
        idle(1);
        Intent quiz = nextStarted();
        assertEquals(CollegeClassQuestionActivity.class.getName(), quiz.getComponent().getClassName());
        CollegeClassQuestionActivity question = open(quiz);
        choice(question.findViewById(R.id.ll_answer), "C").performClick();
        question.findViewById(R.id.tv_commit).performClick();
        // The "submitting" dialog must appear right after commit and stay until the teacher side
        // acknowledges.
        Dialog spinner = shownDialogWith("正在提交答案...");
        assertNotNull(spinner);
        idle(7);    // past the screen's resends (every 2 s until acknowledged)
        assertFalse(spinner.isShowing());
        assertTrue(texts(question).toString(), texts(question).contains("王小明同学,第1题答案提交成功！"));
        // Exactly one answer frame proves the acknowledgement stopped the resends.
        assertEquals(teacher.received().toString(), 1, answersSent());
    }

    /** 抢答: the question opens with the countdown; when it has run, a tap on it sends the quick answer. */
    @Test
    public void quickAnswerCountsDownThenSends() throws Exception {
        open(enterFromHome("6500"));
        // The same question sent with 2 instead of 1 after QuestionStart is the quick-answer case.
        // The answer frame later echoes this 2.
        teacher.send("T|PT_QuestionStart|2|[{\"Index\":1,\"QueType\":0,\"OptionsNum\":4,\"QueTitle\":\"春天来了吗\",\"ImageUrl\":\"\"}]");
        idle(1);
        teacher.send("T|PT_QuestionSwitch|1|0");
        idle(1);
        open(nextStarted());
        // The countdown lives in a PopupWindow, not in the activity layout, so it is reached
        // through the application's latest popup.
        ImageView countdown = Shadows.shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.iv_countdown);
        assertTrue(((AnimationDrawable) countdown.getBackground()).isRunning());
        assertFalse(countdown.isEnabled());
        // Six seconds of idling are enough for the countdown to finish, after which the image
        // becomes clickable.
        idle(6);
        assertTrue(countdown.isEnabled());
        countdown.performClick();
        // A quick answer carries no chosen option, so the whole frame ends in an empty JSON
        // object.
        assertEquals("PS_QuestionAnswer|2|stu01|王小明|{}", teacher.await("PS_QuestionAnswer|2|stu01|", 3000));
    }
}
