/*
 * Drives the V6 classroom screen against the scripted teacher connection. Each test sends
 * pipe-separated teacher commands with teacher.send and runs the looper with idle. It then checks
 * the UI and the lines the app sends back through teacher.await. The first test builds its launch
 * Intent in enter(). The second uses enterFromHome and opens whatever Intent the home page
 * produced. In both tests the quiz page starts only after PT_QuestionStart and PT_QuestionSwitch
 * have been sent.
 */
package com.zenreren.listenclass.ui;

import android.app.Dialog;
import android.content.Intent;

import com.zenreren.listenclass.ListenClassTestBase;
import com.zenreren.listenclass.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The V5 classroom screen as the V5 today page opens it after TCP_CONNECT_SUCCESS. */
public class MaterialShowActivityV6Test extends ListenClassTestBase {

    /**
     * The classroom is entered before the Intent is built. The class info goes under "data" and
     * courseType is 1.
     */
    private MaterialShowActivityV6 enter() throws Exception {
        enterClassroom();
        Intent intent = new Intent(app, MaterialShowActivityV6.class);
        intent.putExtra("data", classInfo(1));
        intent.putExtra("courseType", 1);
        return open(intent);
    }

    @Test
    public void signInThenAnswerTheQuiz() throws Exception {
        MaterialShowActivityV6 activity = enter();
        // Both handshake lines must arrive within 3000 ms each before the teacher sends anything.
        // await gives null when nothing matches in time, and assertNotNull turns that into a
        // failure.
        assertNotNull(teacher.await("PS_StudentInfo|", 3000));
        assertNotNull(teacher.await("DeviceType|Android|", 3000));

        teacher.send("T|PT_StartLogin|一班|123|student.xml");
        // Without this idle the command is not yet handled, and getLatestDialog could return no
        // dialog or an older one.
        idle(1);
        Dialog sign = ShadowDialog.getLatestDialog();
        // The message lists every text in the dialog, so a mismatch shows what was actually shown;
        // only the first text is checked.
        assertTrue(texts(sign.getWindow().getDecorView()).toString(),
                texts(sign.getWindow().getDecorView()).get(0).contains("请签到后继续学习"));
        sign.getWindow().findViewById(R.id.tv_sign_sure_ok).performClick();
        // Confirming the sign dialog sends the login line carrying the student id stu01.
        assertNotNull(teacher.await("PS_StudentLogin|stu01", 3000));

        teacher.send("T|PT_QuestionStart|1|1|[{\"Index\":1,\"QueType\":0,\"OptionsNum\":4,\"QueTitle\":\"春天来了吗\"}]");
        teacher.send("T|PT_QuestionSwitch|1|0");
        idle(1);
        // The quiz page is not launched by itself; nextStarted only captures the Intent, and open
        // below starts it.
        Intent quiz = nextStarted();
        assertEquals(ClassQuestionActivityV6.class.getName(), quiz.getComponent().getClassName());
        ClassQuestionActivityV6 question = open(quiz);
        assertTrue(texts(question).toString(), texts(question).contains("随堂提问(1/1)"));
        choice(question.findViewById(R.id.ll_answer), "B").performClick();
        question.findViewById(R.id.tv_commit).performClick();
        // The prefix pins the question number and student id, and the JSON body must carry the
        // chosen option B.
        String answer = teacher.await("PS_QuestionAnswer|1|stu01|", 3000);
        assertNotNull(teacher.received().toString(), answer);
        assertTrue(answer, answer.contains("\"StuAnswer\":\"B\""));
    }

    /** The teacher's PC acknowledges the answer: the "正在提交答案..." spinner closes and the screen says it went in. */
    @Test
    public void quizAnswerAcknowledged() throws Exception {
        // The home page decides which screen to start here, and the next line pins that it picks
        // the V6 screen.
        Intent intent = enterFromHome("5410");
        assertEquals(MaterialShowActivityV6.class.getName(), intent.getComponent().getClassName());
        open(intent);
        teacher.send("T|PT_QuestionStart|1|1|[{\"Index\":1,\"QueType\":0,\"OptionsNum\":4,\"QueTitle\":\"春天来了吗\"}]");
        teacher.send("T|PT_QuestionSwitch|1|0");
        idle(1);
        Intent quiz = nextStarted();
        assertEquals(ClassQuestionActivityV6.class.getName(), quiz.getComponent().getClassName());
        ClassQuestionActivityV6 question = open(quiz);
        choice(question.findViewById(R.id.ll_answer), "B").performClick();
        question.findViewById(R.id.tv_commit).performClick();
        Dialog spinner = shownDialogWith("正在提交答案...");
        assertNotNull(spinner);
        // Runs at most five idle rounds and stops as soon as the spinner closes, giving the
        // teacher's acknowledgement time to arrive.
        for (int i = 0; i < 5 && spinner.isShowing(); i++) {
            idle(1);
        }
        assertFalse(spinner.isShowing());
        assertTrue(texts(question).toString(), texts(question).contains("王小明同学,第1题答案提交成功！"));
        // Exactly one answer line must have gone out, so waiting for the acknowledgement must not
        // resend it.
        assertEquals(1, answersSent());
    }
}
