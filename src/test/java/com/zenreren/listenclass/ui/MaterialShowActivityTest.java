/*
 * Exercises the basic classroom screen against a teacher's PC reached over TCP. enter() opens the
 * screen directly after the student is connected, while enterFromHome reaches it through a home
 * page. Tests push teacher commands as pipe-separated strings with teacher.send and idle the
 * looper so they are handled. They then check screens, dialogs, Intents and the replies the app
 * sends, read back with teacher.await. Sign-in rosters are written into the classroom FTP folder
 * beforehand. Group photos go to an FTP port that sendGroupPhoto takes as a parameter.
 */
package com.zenreren.listenclass.ui;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.RadioButton;

import com.allen.library.manage.RxUrlManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.common.util.ConstDefine;
import com.zenreren.download.util.FileUtil;
import com.zenreren.listenclass.ListenClassTestBase;
import com.zenreren.listenclass.R;
import com.zenreren.listenclass.fragment.WebviewFragment;
import com.zenreren.listenclass.view.ElectronicVoteDialog;
import com.zenreren.listenclass.view.TPView;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The basic classroom screen as the basic today page opens it after TCP_CONNECT_SUCCESS. */
public class MaterialShowActivityTest extends ListenClassTestBase {

    /**
     * The TCP link must exist before the screen opens, so enterClassroom runs first. The extras
     * are the ClassInfo of classInfo(1) and courseType 1.
     */
    private MaterialShowActivity enter() throws Exception {
        enterClassroom();
        Intent intent = new Intent(app, MaterialShowActivity.class);
        intent.putExtra("data", classInfo(1));
        intent.putExtra("courseType", 1);
        return open(intent);
    }

    @Test
    public void showsTheTeachersMaterial() throws Exception {
        MaterialShowActivity activity = enter();
        // Once open, the screen announces the student with PS_StudentInfo. The message must name
        // stu01 between pipes.
        String info = teacher.await("PS_StudentInfo|", 3000);
        assertNotNull(info);
        assertTrue(info, info.contains("|stu01|"));

        // The title sent is the text before the first colon, 第一课 春. It must appear on screen, and
        // the page must be shown in the fragment tagged WebviewFragment.
        teacher.send("T|PT_DataShow|1|第一课 春:" + baseUrl + "listen/lesson1.html");
        idle(1);
        assertTrue(texts(activity).toString(), texts(activity).contains("第一课 春"));
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("WebviewFragment") instanceof WebviewFragment);
    }

    @Test
    public void sharedFilesAndQuizAnswer() throws Exception {
        MaterialShowActivity activity = enter();
        // The command carries the count 2, then two file names, then their sizes 20 and 30. The
        // share screen must therefore receive a list of two.
        teacher.send("T|PT_FileDownloadList|2|notes.txt|homework.txt|20|30");
        idle(1);
        activity.findViewById(R.id.tv_material_share).performClick();
        Intent share = nextStarted();
        assertEquals(ClassMaterialShareActivity.class.getName(), share.getComponent().getClassName());
        List<?> files = (List<?>) share.getSerializableExtra("data");
        assertEquals(2, files.size());

        // Both commands, one question with QueType 0 and four options and a switch to index 0, are
        // sent before idling. The question screen's Intent is expected afterward.
        teacher.send("T|PT_QuestionStart|1|[{\"Index\":1,\"QueType\":0,\"OptionsNum\":4,\"QueTitle\":\"春天来了吗\"}]");
        teacher.send("T|PT_QuestionSwitch|1|0");
        idle(1);
        Intent quiz = nextStarted();
        assertEquals(ClassQuestionActivity.class.getName(), quiz.getComponent().getClassName());
        ClassQuestionActivity question = open(quiz);
        // The answer must reach the teacher as PS_QuestionAnswer for question 1 and stu01, with
        // StuAnswer B in its JSON.
        choice(question.findViewById(R.id.rv_class_question), "B").performClick();
        question.findViewById(R.id.tv_class_question_commit).performClick();
        String answer = teacher.await("PS_QuestionAnswer|1|stu01|", 3000);
        assertNotNull(teacher.received().toString(), answer);
        assertTrue(answer, answer.contains("\"StuAnswer\":\"B\""));
    }

    /** A blank the student fills in and then empties again sends no answer. */
    @Test
    public void clearedBlankSendsNoAnswer() throws Exception {
        enter();
        teacher.send("T|PT_QuestionStart|1|[{\"Index\":1,\"QueType\":2,\"OptionsNum\":0,\"QueTitle\":\"春天的颜色\"}]");
        teacher.send("T|PT_QuestionSwitch|1|0");
        idle(1);
        ClassQuestionActivity question = open(nextStarted());
        android.widget.EditText blank = question.findViewById(R.id.et_answer_blank);
        // Filling and then emptying the field checks that the final empty text, not the earlier
        // value, decides whether an answer is sent.
        blank.setText("绿色");
        blank.setText("");
        question.findViewById(R.id.tv_class_question_commit).performClick();
        // The negative check only needs the message to stay absent, so a short 300 limit is used.
        assertNull(teacher.await("PS_QuestionAnswer|", 300));
    }

    /** A file the teacher shares is downloaded from the classroom's HTTP into the app's download folder. */
    @Test
    public void sharedFileIsDownloaded() throws Exception {
        // Version 5300 routes through the basic home, and the returned Intent must target this
        // screen.
        Intent intent = enterFromHome("5300");
        assertEquals(MaterialShowActivity.class.getName(), intent.getComponent().getClassName());
        MaterialShowActivity activity = open(intent);
        assertTrue(texts(activity).contains("笔记")); // the notes button names what it opens
        String text = "课堂笔记：第一课 春";
        // The size sent is the UTF-8 byte length of the text, not its character count. The loop
        // below waits for exactly that many bytes.
        teacher.send("T|PT_FileDownloadList|1|notes.txt|" + text.getBytes(StandardCharsets.UTF_8).length);
        idle(1);
        activity.findViewById(R.id.tv_material_share).performClick();
        Intent share = nextStarted();
        assertEquals(ClassMaterialShareActivity.class.getName(), share.getComponent().getClassName());
        ClassMaterialShareActivity files = open(share);
        assertTrue(texts(files).contains("资料共享"));
        RecyclerView list = files.findViewById(R.id.rv_downloading);
        itemWithText(list, "notes.txt").findViewById(R.id.id_downloading_operate_btn).performClick();
        File saved = new File(FileUtil.getFileDownloadDir(app), "notes.txt");
        // Polls up to 20 idle steps until the file exists with the announced length.
        for (int i = 0; i < 20 && !(saved.isFile() && saved.length() == text.getBytes(StandardCharsets.UTF_8).length); i++) {
            idle(1);
        }
        assertTrue(saved.getPath(), saved.isFile());
        assertEquals(text, new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8));
        // The classroom screen must stay open while the download runs on the share screen.
        assertFalse(activity.isFinishing());
    }

    /** In a class with a live room the tool popup's 直播 entry opens the live class. */
    @Test
    public void liveEntryOfTheToolPopup() throws Exception {
        // The Intent the 5350 home starts must carry courseType 3.
        Intent intent = enterFromHome("5350");
        assertEquals(3, intent.getIntExtra("courseType", 0));
        MaterialShowActivity activity = open(intent);
        activity.findViewById(R.id.iv_material_tool).performClick();
        View tools = Shadows.shadowOf(app).getLatestPopupWindow().getContentView();
        assertTrue(texts(tools).toString(), texts(tools.findViewById(R.id.ll_live)).contains("直播"));
        idle(1);
        int bottom = 0;   // each entry (共享资料 with its badge first) has its own height, one under the other
        for (int i = 0; i < ((android.view.ViewGroup) tools).getChildCount(); i++) {
            View entry = ((android.view.ViewGroup) tools).getChildAt(i);
            // bottom holds the lower edge of the last visible entry. Each visible entry must have
            // a height and start at or below that edge, so overlapping entries fail. GONE entries
            // are skipped.
            if (entry.getVisibility() != View.GONE) {
                assertTrue(i + ": " + entry.getTop() + "+" + entry.getHeight(), entry.getHeight() > 0 && entry.getTop() >= bottom);
                bottom = entry.getBottom();
            }
        }
        tools.findViewById(R.id.ll_live).performClick();
        assertEquals(com.zenreren.tyjx.liveplay.ui.TyjxLive2Activity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /** 投屏 without the overlay permission offers the settings, and a close control that reads so. */
    @Test
    public void screenCastAsksForTheOverlayPermission() throws Exception {
        MaterialShowActivity activity = open(enterFromHome("5350"));
        activity.findViewById(R.id.tv_discuss_screen).performClick();
        Dialog dialog = shownDialogWith("去设置");
        assertNotNull(dialog);
        View close = dialog.findViewById(R.id.iv_suspension_close);
        assertEquals("关闭", ((android.widget.TextView) close).getText().toString());
        close.performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void signInWithTheClassRoster() throws Exception {
        // stu01 is listed second, so finding the student must not depend on position.
        roster("stu02", "stu01");
        MaterialShowActivity activity = enter();
        teacher.send("T|PT_StartLogin|一班|/listen/student.xml");
        for (int i = 0; i < 10 && ShadowDialog.getLatestDialog() == null; i++) {
            idle(1);   // the roster comes over FTP on a worker thread
        }
        // The latest dialog is the sign-in prompt. Its OK button must send PS_StudentLogin for
        // stu01.
        Dialog sign = ShadowDialog.getLatestDialog();
        assertNotNull("the roster names this student", sign);
        sign.getWindow().findViewById(R.id.tv_sign_sure_ok).performClick();
        assertNotNull(teacher.await("PS_StudentLogin|stu01", 3000));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void studentNotInTheRosterLeaves() throws Exception {
        // This roster lacks stu01. The screen must finish, show no dialog and send no login.
        roster("stu02", "stu03");
        MaterialShowActivity activity = enter();
        teacher.send("T|PT_StartLogin|一班|/listen/student.xml");
        for (int i = 0; i < 10 && !activity.isFinishing(); i++) {
            idle(1);   // the roster comes over FTP on a worker thread
        }
        assertTrue(activity.isFinishing());
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(teacher.await("PS_StudentLogin|", 300));
    }

    @Test
    public void signInWithoutARosterSaysSoAndGoesOn() throws Exception {
        // Deleting the roster file makes the FTP lookup find nothing. The screen is then expected
        // to toast and finish.
        ftpFile("student.xml").delete();
        MaterialShowActivity activity = enter();
        teacher.send("T|PT_StartLogin|一班|/listen/student.xml");
        for (int i = 0; i < 10 && !activity.isFinishing(); i++) {
            idle(1);   // the roster is looked for over FTP on a worker thread
        }
        assertTrue(org.robolectric.shadows.ShadowToast.showedToast("学生花名册不存在"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void electronicVoteNeedsAChoice() throws Exception {
        enter();
        teacher.send("T|ElectronicVote|Start|是否同意春游");
        idle(1);
        Dialog vote = ShadowDialog.getLatestDialog();
        assertTrue(vote instanceof ElectronicVoteDialog);
        assertTrue(vote.isShowing());
        vote.findViewById(R.id.tv_commit).performClick();     // no choice yet: refused
        assertNull(teacher.await("PS_ElectronicVote|", 300));
        ((RadioButton) vote.findViewById(R.id.rb_oppose)).setChecked(true);
        vote.findViewById(R.id.tv_commit).performClick();
        assertEquals("PS_ElectronicVote|stu01|1", teacher.await("PS_ElectronicVote|", 3000));
        // The teacher's Close command must dismiss the vote dialog, which is still showing.
        teacher.send("T|ElectronicVote|Close");
        idle(1);
        assertFalse(vote.isShowing());
    }

    @Test
    public void homeworkOfTheLesson() throws Exception {
        // WebUrl is set before enter(), so the homework requests made later go to the test server.
        ConstDefine.WebUrl = baseUrl;
        RxUrlManager.getInstance().clear().setUrl(ConstDefine.WebUrl);   // as the basic home sets it
        MaterialShowActivity activity = enter();
        // The command carries room, class, course, FTP address, account and folder. The course
        // K-01 must reach the homework Intent as courseId.
        teacher.send("T|PT_HomeWork|R-01|一班|K-01|ftp://127.0.0.1:21/|lgftp|lgftp123|/listen");
        idle(1);
        activity.findViewById(R.id.iv_material_tool).performClick();
        Shadows.shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_material_homework).performClick();
        Intent intent = nextStarted();
        assertEquals(HomeWorkActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("K-01", intent.getStringExtra("courseId"));
        HomeWorkActivity homework = open(intent);
        idle(2);
        List<String> shown = texts(homework);
        // After two idle steps, both item titles and the count text must all be shown.
        assertTrue(shown.toString(), shown.contains("朗读课文") && shown.contains("仿写一段") && shown.contains("共2份"));
        assertTrue(shown.contains("交作业 >"));
    }

    @Test
    public void groupPhotoGoesToTheGroupPc() throws Exception {
        // The group PC's real FTP port is used here. The suffix of GS_UploadFile is the uploaded
        // file name, looked up under photos/ in the group FTP root.
        CameraActivity camera = sendGroupPhoto(teacher.groupFtpPort());
        String sent = null;
        for (int i = 0; i < 10 && sent == null; i++) {
            idle(1);
            // Each try waits 10 after an idle step, so the looper keeps running the upload between
            // checks, up to ten tries.
            sent = teacher.await("GS_UploadFile|", 10);
        }
        assertNotNull(teacher.received().toString(), sent);
        String name = sent.substring("GS_UploadFile|".length());
        assertTrue(sent, new File(teacher.groupFtpRoot(), "photos/" + name).length() > 0);
        assertTrue(camera.isFinishing());
    }

    @Test
    public void groupPhotoFailsWhenTheGroupPcIsAway() throws Exception {
        // Binding port 0 picks a free port, and closing it at once leaves that port with nothing
        // listening, so the upload cannot connect.
        int closed;
        try (java.net.ServerSocket free = new java.net.ServerSocket(0)) {
            closed = free.getLocalPort();
        }
        CameraActivity camera = sendGroupPhoto(closed);
        for (int i = 0; i < 10 && !"文件上传失败".equals(toast()); i++) {
            idle(1);
        }
        // On failure the camera screen stays open and no upload notice reaches the teacher.
        assertEquals("文件上传失败", toast());
        assertFalse(camera.isFinishing());
        assertNull(teacher.await("GS_UploadFile|", 300));
    }

    @Test
    public void penColourAndWidthOfTheGroupBoard() throws Exception {
        MaterialShowActivity activity = enter();
        activity.findViewById(R.id.tv_discuss_pen).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.view_color_select).getVisibility());
        ((android.view.ViewGroup) activity.findViewById(R.id.cg_colors)).getChildAt(2).performClick(); // the blue swatch
        activity.findViewById(R.id.cr_size3).performClick();
        TPView board = activity.findViewById(R.id.tp_discuss);
        java.lang.reflect.Field color = TPView.class.getDeclaredField("mPaitColor");
        java.lang.reflect.Field width = TPView.class.getDeclaredField("mPaitWidth");
        color.setAccessible(true);
        width.setAccessible(true);
        assertEquals(0xFF2196F3, color.getInt(board));
        assertEquals(10, width.getInt(board));
    }

    /** Joins a group whose PC has its FTP on the port, then sends a gallery picture from the group's camera screen. */
    private CameraActivity sendGroupPhoto(int ftpPort) throws Exception {
        MaterialShowActivity activity = enter();
        // The asterisk-joined group fields include the FTP port under test and the /photos folder,
        // where the success test later looks for the upload.
        teacher.send("T|PT_UpdateGroupInfo|Fix|1*第一组*127.0.0.1*7001*" + ftpPort + "*/photos|李四");
        idle(1);
        // The camera permission is granted before the tap, so the permission check passes.
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        activity.findViewById(R.id.tv_discuss_takephoto).performClick();
        Intent intent = nextStarted();
        assertEquals(CameraActivity.class.getName(), intent.getComponent().getClassName());
        CameraActivity camera = open(intent);
        camera.findViewById(R.id.iv_select_photo).performClick();
        ShadowActivity shadow = Shadows.shadowOf(camera);
        // The gallery pick is answered with RESULT_OK and data holding the file URI of a generated
        // JPEG, as a gallery returns it.
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture("board.jpg"))));
        return camera;
    }

    /** The teacher's roster of the sign-in, on the classroom's FTP. */
    private static void roster(String... ids) throws Exception {
        // The file is rewritten on each call, so the roster holds only the IDs passed, each entry
        // using its ID as the name too.
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><students>");
        for (String id : ids) {
            xml.append("<student><id>").append(id).append("</id><name>").append(id).append("</name><sex>男</sex><photo></photo></student>");
        }
        xml.append("</students>");
        Files.write(ftpFile("student.xml").toPath(), xml.toString().getBytes(StandardCharsets.UTF_8));
    }
}
