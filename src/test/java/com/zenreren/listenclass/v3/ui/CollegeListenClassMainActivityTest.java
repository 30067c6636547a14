/*
 * Exercises CollegeListenClassMainActivity against the scripted teacher connection. Most tests
 * call enter(), send teacher commands, idle the looper, and then check dialogs, started Intents or
 * the lines the app sends back. Vote, debate and brainstorm commands make the screen start a
 * dedicated page, which the test opens from the captured Intent. Results of other screens are fed
 * back with ShadowActivity.receiveResult: screen capture permission, the QR scanner and the
 * gallery. Helpers count sent lines by prefix, drag across the nine-point gesture grid, and attach
 * a photo to a brainstorm viewpoint, then wait for the submission that follows its FTP upload.
 */
package com.zenreren.listenclass.v3.ui;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanririx.gesturelock.GestureView;
import com.zenreren.base.authentication.activities.ScanAddressActivity;
import com.zenreren.base.authentication.base.CurrentUser;
import com.zenreren.download.DownloadService2;
import com.zenreren.listenclass.ui.CollegeClassMaterialShareActivity;
import com.zenreren.common.util.ConstDefine;
import com.zenreren.listenclass.ListenClassTestBase;
import com.zenreren.listenclass.R;
import com.zenreren.listenclass.v3.view.JoinGrouplDialog;
import com.zenreren.listenclass.v3.view.NineSignDialog;
import com.zenreren.listenclass.v3.view.SignCallDialog;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The V522 classroom screen as the V522 today page opens it after TCP_CONNECT_SUCCESS. */
public class CollegeListenClassMainActivityTest extends ListenClassTestBase {

    private CollegeListenClassMainActivity enter() throws Exception {
        enterClassroom();
        ConstDefine.WebUrl = baseUrl;   // the platform's web address, as the V522 home learns it
        Intent intent = new Intent(app, CollegeListenClassMainActivity.class);
        intent.putExtra("data", classInfo(1));
        intent.putExtra("courseType", 1);
        return open(intent);
    }

    @Test
    public void nineGridSignIn() throws Exception {
        CollegeListenClassMainActivity activity = enter();
        assertNotNull(teacher.await("PS_StudentInfo|", 3000));
        // Sign type 2 brings up NineSignDialog, and the list is the pattern to draw.
        // signInWithTheSignCode sends type 1 and gets SignCallDialog instead.
        teacher.send("T|PT_StartSign|2|1,2,3,6,9");
        idle(1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof NineSignDialog);
        GestureView gesture = dialog.findViewById(R.id.gesture_view);

        draw(gesture, 1, 2, 3);          // too short: stays open, nothing sent
        assertTrue(dialog.isShowing());
        draw(gesture, 1, 4, 7, 8);       // wrong pattern
        assertTrue(dialog.isShowing());
        // After both bad attempts, a 300 ms wait must find no login line.
        idle(1);
        assertEquals(null, teacher.await("PS_StudentLogin|", 300));

        draw(gesture, 1, 2, 3, 6, 9);
        // The correct five-point pattern closes the dialog and sends the login.
        assertFalse(dialog.isShowing());
        assertNotNull(teacher.await("PS_StudentLogin|stu01", 3000));
    }

    @Test
    public void voteStartedByTheTeacher() throws Exception {
        enter();
        // The vote id V-1 is echoed back in the vote line.
        teacher.send("T|PT_StartVote|V-1");
        idle(1);
        Intent intent = nextStarted();
        assertEquals(VoteActivity.class.getName(), intent.getComponent().getClassName());
        VoteActivity vote = open(intent);
        // The options appear only after another idle round, so the text check follows it.
        idle(1);
        assertTrue(texts(vote).toString(), texts(vote).contains("夏天"));
        itemWithText(vote.findViewById(R.id.rv_option_vote), "夏天").performClick();
        idle(2);
        // The vote line is the id followed by the chosen option's text.
        assertEquals("PS_VoteFinish|V-1|夏天", teacher.await("PS_VoteFinish|", 3000));

        // a second tap is refused by the page itself once the server says the student voted
        itemWithText(vote.findViewById(R.id.rv_option_vote), "春天").performClick();
        idle(1);
        // count scans every received line, so exactly one vote line proves the second tap sent
        // nothing.
        assertEquals(1, count("PS_VoteFinish|"));
    }

    @Test
    public void freeVoteTypedIn() throws Exception {
        enter();
        teacher.send("T|PT_StartVote|V-3");
        idle(1);
        VoteActivity vote = open(nextStarted());
        vote.findViewById(R.id.tv_vote_commit).performClick();
        View popup = Shadows.shadowOf(app).getLatestPopupWindow().getContentView();
        popup.findViewById(R.id.tv_sure).performClick();         // nothing typed: stays open, nothing cast
        assertTrue(popup.isShown());
        ((EditText) popup.findViewById(R.id.et_vote)).setText(" 植物园 ");
        popup.findViewById(R.id.tv_sure).performClick();
        idle(2);
        assertEquals("PS_VoteFinish|V-3|植物园", teacher.await("PS_VoteFinish|", 3000));
        assertTrue(texts(vote).toString(), texts(vote).contains("植物园"));
        // Once the free vote is cast, the commit button is hidden.
        assertFalse(vote.findViewById(R.id.tv_vote_commit).isShown());
    }

    @Test
    public void screenCastRequestRefusedByTheUser() throws Exception {
        CollegeListenClassMainActivity activity = enter();
        // Overlay drawing is reported as allowed before the agree command arrives, ahead of the
        // capture request checked below.
        ShadowSettings.setCanDrawOverlays(true);
        // The payload gives the PC screen size and points the screen stream at the teacher's own
        // loopback port.
        teacher.send("T|PT_Agree_Screen|{\"pcScreenWidth\":1920,\"pcScreenHeight\":1080,\"screenIp\":\"127.0.0.1\",\"screenPort\":"
                + teacher.port() + "}");
        idle(1);
        ShadowActivity shadow = Shadows.shadowOf(activity);
        ShadowActivity.IntentForResult asked = shadow.getNextStartedActivityForResult();
        assertNotNull("the screen-capture permission is asked", asked);
        // Cancelling the capture request reports Cancel to the PC, and the button keeps its 投屏
        // label.
        shadow.receiveResult(asked.intent, Activity.RESULT_CANCELED, null);
        idle(1);
        assertNotNull(teacher.await("GS_ScreenToPC|Cancel|", 3000));
        assertEquals("投屏", ((android.widget.TextView) activity.findViewById(R.id.tv_screen_projection)).getText().toString());
    }

    @Test
    public void sharedFileDownloaded() throws Exception {
        CollegeListenClassMainActivity activity = enter();
        String url = baseUrl + "listen/notes.txt";
        // fileSize is the UTF-8 byte count, not the character count. The body has 10 characters: 9
        // of three bytes each plus one space, giving 28 bytes.
        int size = "课堂笔记：第一课 春".getBytes(StandardCharsets.UTF_8).length;
        teacher.send("T|PT_FileDownloadList|[{\"fileName\":\"notes.txt\",\"fileUrl\":\"" + url + "\",\"fileSize\":\""
                + size + "\",\"fileSendType\":0}]");
        idle(1);
        // The class activity list sits inside class_activity_label, and the share entry's label
        // carries the file count, here 1.
        RecyclerView activities = findView(activity.findViewById(R.id.class_activity_label), RecyclerView.class);
        itemWithText(activities, "资料共享(1)").performClick();
        Intent intent = nextStarted();
        assertEquals(CollegeClassMaterialShareActivity.class.getName(), intent.getComponent().getClassName());
        CollegeClassMaterialShareActivity share = open(intent);
        assertTrue(texts(share).toString(), texts(share).contains("notes.txt"));

        RecyclerView rows = share.findViewById(R.id.rv_downloading);
        // Tapping the row's progress control starts the download.
        itemWithText(rows, "notes.txt").findViewById(R.id.cp_progress).performClick();
        // the manager starts the download service, which the system runs
        Intent service;
        // Other services may have been started first, so the loop skips them until
        // DownloadService2 appears. assertNotNull fails if the queue runs out.
        do {
            service = Shadows.shadowOf(app).getNextStartedService();
            assertNotNull("the download service is started", service);
        } while (!DownloadService2.class.getName().equals(service.getComponent().getClassName()));
        String done = null;
        // Up to 10 idle rounds, each followed by a 10 ms await, stopping at the first download
        // report.
        for (int i = 0; i < 10 && done == null; i++) {
            idle(1);
            done = teacher.await("PS_MaterialDownload|", 10);
        }
        // The report carries 0, the student id and the file URL.
        assertEquals("PS_MaterialDownload|0|stu01|" + url, done);
        // The file lands under download/<package name>/files on external storage, and its content
        // must match byte for byte.
        File file = new File(Environment.getExternalStorageDirectory(), "download/" + app.getPackageName() + "/files/notes.txt");
        assertEquals("课堂笔记：第一课 春", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void debateOnTheGroupsSide() throws Exception {
        enter();
        // Group info comes first. BeginDebate lists the same group name under SquareGroup, which
        // is why the Intent carries debateType Positive.
        teacher.send("T|PT_UpdateGroupInfo|Update|{\"GroupNumber\":1,\"GroupName\":\"第一组\",\"GroupIp\":\"127.0.0.1\"}");
        teacher.send("T|ClassActivity|Debate|Start|{\"positiveTitle\":\"春天最好\",\"negativeTitle\":\"秋天最好\"}");
        teacher.send("T|ClassActivity|Debate|BeginDebate|{\"time\":600,\"RemainderTime\":60,"
                + "\"SquareGroup\":[\"第一组\"],\"NegativeGroup\":[\"第二组\"]}");
        idle(1);
        Intent intent = nextStarted();
        assertEquals(DebateActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Positive", intent.getStringExtra("debateType"));
        DebateActivity debate = open(intent);
        assertTrue(texts(debate).toString(), texts(debate).contains("正方: 春天最好"));
        assertTrue(texts(debate).contains("针锋相对(正方辩手)"));
        // On opening, the debate page asks the teacher for the current debate state.
        assertNotNull(teacher.await("MP_Debate|GetDebateState", 3000));
    }

    @Test
    public void signInWithTheSignCode() throws Exception {
        enter();
        // The entered code 4712 is accepted, which is the digits of this list joined in order.
        teacher.send("T|PT_StartSign|1|4,7,1,2");
        idle(1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof SignCallDialog);
        // tv_nine_sign closes the dialog and opens a popup whose code field reuses the et_vote id.
        dialog.findViewById(R.id.tv_nine_sign).performClick();
        idle(1);
        assertFalse(dialog.isShowing());
        View popup = Shadows.shadowOf(app).getLatestPopupWindow().getContentView();
        EditText code = popup.findViewById(R.id.et_vote);
        code.setText("1111");
        popup.findViewById(R.id.tv_sure).performClick();      // wrong code: the field is cleared, nothing sent
        assertEquals("签到码错误!", toast());
        assertEquals("", code.getText().toString());
        code.setText("4712");
        popup.findViewById(R.id.tv_sure).performClick();
        idle(1);
        assertNotNull(teacher.await("PS_StudentLogin|stu01", 3000));
        // Only one login line went out, so the wrong code sent nothing.
        assertEquals(1, count("PS_StudentLogin|"));
    }

    @Test
    public void joinGroupByItsQrCode() throws Exception {
        CollegeListenClassMainActivity activity = enter();
        // The camera permission is granted first, so tapping scan starts ScanAddressActivity for a
        // result.
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        activity.findViewById(R.id.tv_scan).performClick();
        idle(1);
        // the scanner reads the group's code
        ShadowActivity shadow = Shadows.shadowOf(activity);
        ShadowActivity.IntentForResult scan = shadow.getNextStartedActivityForResult();
        assertEquals(ScanAddressActivity.class.getName(), scan.intent.getComponent().getClassName());
        // The scanned text carries group number 2 and the name 第二组 among its pipe-separated
        // fields.
        shadow.receiveResult(scan.intent, Activity.RESULT_OK,
                new Intent().putExtra("key_scan_ip", "GroupInfo|2|第二组|127.0.0.1|7001|21|/group2"));
        idle(1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof JoinGrouplDialog);
        dialog.findViewById(R.id.tv_sure).performClick();
        assertFalse(dialog.isShowing());
        // The apply line holds the group number, the student id and CurrentUser.UserName.
        assertEquals("GS_ApplyJoinGroup|2|stu01|" + CurrentUser.UserName, teacher.await("GS_ApplyJoinGroup|", 3000));
        // The join state OK both shows the success toast and puts the group name on the screen.
        teacher.send("T|PT_JoinGroupState|1|OK");
        idle(1);
        assertEquals("加入第二组成功！", toast());
        assertEquals("第二组", ((TextView) activity.findViewById(R.id.tv_my_group)).getText().toString());
    }

    @Test
    public void brainStormViewpointWithAPhoto() throws Exception {
        enter();
        // The topic shows Я where the page displays |, and the page also turns a typed | into Я.
        // Duration is 65 s.
        String storm = "{\"Topic\":\"春天的标志Я花开\",\"FileList\":[],\"Duration\":65,\"PublishTime\":\"2026-12-14 09:00\"}";
        teacher.send("T|ClassActivity|BrainStorm|Start|" + storm);     // before joining a group: stays on the main screen
        idle(1);
        // No page is started because the student has no group yet; the next command supplies one.
        assertNull(nextStarted());
        teacher.send("T|PT_UpdateGroupInfo|Update|{\"GroupNumber\":1,\"GroupName\":\"第一组\",\"GroupIp\":\"127.0.0.1\"}");
        teacher.send("T|ClassActivity|BrainStorm|Start|" + storm);
        idle(1);
        Intent intent = nextStarted();
        assertEquals(BrainStormingActivity.class.getName(), intent.getComponent().getClassName());
        BrainStormingActivity brain = open(intent);
        // The page asks for the brainstorm info on opening, and the repeated Start below serves as
        // the answer.
        assertNotNull(teacher.await("M|PS_GetBrainStormInfo", 3000));
        teacher.send("T|ClassActivity|BrainStorm|Start|" + storm);
        idle(1);
        assertTrue(texts(brain).toString(), texts(brain).contains("春天的标志|花开"));
        // 65 s is 00:01:05, and the prefix 00:01:0 allows the clock to have ticked on a few
        // seconds.
        String clock = ((TextView) brain.findViewById(R.id.tv_brain_count_down)).getText().toString();
        assertTrue(clock, clock.startsWith("00:01:0"));   // counts on from the 65 s already gone

        brain.findViewById(R.id.tv_commit).performClick();   // nothing written: refused
        // An empty commit must send no viewpoint within 300 ms.
        assertNull(teacher.await("M|ClassActivity|BrainStorm|SubmitViewpoint", 300));
        ((EditText) brain.findViewById(R.id.et_student_question_content)).setText("燕子|柳絮");
        String sent = commitWithPhoto(brain);
        assertTrue(sent, sent.contains("\"Content\":\"燕子Я柳絮\""));
        // Extracts the name after listen from a one-entry FileList. If the pattern does not match,
        // replaceAll returns the whole line and the endsWith check fails.
        String name = sent.replaceAll(".*\"FileList\":\\[\"listen([^\"]+)\"\\].*", "$1");
        assertTrue(sent, name.endsWith("swallow.jpg") && ftpFile(name).isFile());
        // Commit stays disabled after a submission until revoke re-enables it.
        assertFalse(brain.findViewById(R.id.tv_commit).isEnabled());

        brain.findViewById(R.id.tv_revoke).performClick();
        assertEquals("MS_BrainStormRevoke|stu01", teacher.await("MS_BrainStormRevoke|", 3000));
        assertTrue(brain.findViewById(R.id.tv_commit).isEnabled());
        // Stop finishes the brainstorm page.
        teacher.send("T|ClassActivity|BrainStorm|Stop");
        idle(1);
        assertTrue(brain.isFinishing());
    }

    /** The photo viewpoint is sent even when the teacher's PC has not yet answered with the topic. */
    @Test
    public void brainStormPhotoCommittedBeforeTheTopicArrives() throws Exception {
        enter();
        teacher.send("T|PT_UpdateGroupInfo|Update|{\"GroupNumber\":1,\"GroupName\":\"第一组\",\"GroupIp\":\"127.0.0.1\"}");
        // Unlike the previous test, no second Start follows the info request, so the photo is
        // committed before any topic answer.
        teacher.send("T|ClassActivity|BrainStorm|Start|{\"Topic\":\"春天的标志\",\"FileList\":[],\"Duration\":5}");
        idle(1);
        BrainStormingActivity brain = open(nextStarted());
        assertNotNull(teacher.await("M|PS_GetBrainStormInfo", 3000));
        ((EditText) brain.findViewById(R.id.et_student_question_content)).setText("燕子");
        String sent = commitWithPhoto(brain);
        assertTrue(sent, sent.contains("\"Content\":\"燕子\""));
    }

    /** Picks swallow.jpg as the viewpoint's photo, taps commit and returns the viewpoint the PC got. */
    private String commitWithPhoto(BrainStormingActivity brain) throws Exception {
        // The camera permission is granted before the add-image tap, so a picker request is
        // started that can be answered.
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        brain.findViewById(R.id.iv_add_image).performClick();
        idle(1);
        ShadowActivity shadow = Shadows.shadowOf(brain);
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture("swallow.jpg"))));
        idle(1);
        brain.findViewById(R.id.tv_commit).performClick();
        String sent = null;
        // Up to 10 idle rounds, each followed by a 10 ms await, stopping at the first submission
        // line.
        for (int i = 0; i < 10 && sent == null; i++) {
            idle(1);   // the photo goes up to the classroom's FTP first
            sent = teacher.await("M|ClassActivity|BrainStorm|SubmitViewpoint|", 10);
        }
        // On failure the message lists every line the teacher side received.
        assertNotNull(teacher.received().toString(), sent);
        return sent;
    }

    /**
     * Counts received lines that start with prefix, duplicates included, and gives 0 when none
     * match.
     */
    private int count(String prefix) {
        int n = 0;
        for (String r : teacher.received()) {
            if (r.startsWith(prefix)) {
                n++;
            }
        }
        return n;
    }

    /** Drags a finger over the given points (1-9, row by row) of the gesture grid. */
    private void draw(GestureView view, int... points) throws InterruptedException {
        // The usable area excludes padding, and the grid is the largest centered square that fits.
        float w = view.getWidth() - view.getPaddingLeft() - view.getPaddingRight();
        float h = view.getHeight() - view.getPaddingTop() - view.getPaddingBottom();
        float size = Math.min(w, h);
        float cell = size / 3f;
        float left = view.getPaddingLeft() + (w - size) / 2f;
        float top = view.getPaddingTop() + (h - size) / 2f;
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < points.length; i++) {
            // Columns come from (p-1)%3 and rows from (p-1)/3, aimed at the cell centre. For
            // example, point 6 with a 100 px cell lands at left+250, top+150.
            float x = left + cell * ((points[i] - 1) % 3) + cell / 2f;
            float y = top + cell * ((points[i] - 1) / 3) + cell / 2f;
            // The first point is DOWN and the rest are MOVE, each 10 ms apart from the shared down
            // time. UP follows 5 ms after the last point.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, action, x, y, 0));
            if (i == points.length - 1) {
                view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10 + 5, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
        // Lets the dialog react to the finished gesture before the caller checks it.
        idle(1);
    }
}
