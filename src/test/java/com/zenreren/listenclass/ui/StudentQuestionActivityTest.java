package com.zenreren.listenclass.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.PopupWindow;

import com.zenreren.listenclass.ListenClassTestBase;
import com.zenreren.listenclass.R;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** A student's question from the basic classroom screen: text, and a photo uploaded to the classroom's FTP. */
public class StudentQuestionActivityTest extends ListenClassTestBase {

    private StudentQuestionActivity openQuestion() throws Exception {
        enterClassroom();
        Intent intent = new Intent(app, MaterialShowActivity.class);
        intent.putExtra("data", classInfo(1));
        intent.putExtra("courseType", 1);
        MaterialShowActivity main = open(intent);
        main.findViewById(R.id.tv_material_question).performClick();
        Intent ask = nextStarted();
        assertEquals(StudentQuestionActivity.class.getName(), ask.getComponent().getClassName());
        return open(ask);
    }

    @Test
    public void emptyQuestionIsRefusedThenTextIsSent() throws Exception {
        StudentQuestionActivity activity = openQuestion();
        activity.findViewById(R.id.tv_student_question_commit).performClick();
        idle(1);
        assertEquals("提问内容不能为空!", findView(ShadowToast.getLatestToast().getView(), TextView.class).getText().toString());
        assertFalse(activity.isFinishing());
        assertNull(teacher.await("PS_StudentQuestion|", 300));

        ((EditText) activity.findViewById(R.id.et_student_question_content)).setText("春天为什么会来？");
        activity.findViewById(R.id.tv_student_question_commit).performClick();
        assertEquals("PS_StudentQuestion|春天为什么会来？||", teacher.await("PS_StudentQuestion|", 3000));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void photoGoesUpByFtp() throws Exception {
        StudentQuestionActivity activity = openQuestion();
        ((EditText) activity.findViewById(R.id.et_student_question_content)).setText("看这张图");
        activity.findViewById(R.id.iv_student_question_add_image).performClick();
        PopupWindow popup = Shadows.shadowOf(app).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.tv_pupu_imageselect).performClick();

        // the gallery answers with a picture
        File picture = new File(app.getCacheDir(), "board.jpg");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ShadowActivity shadow = Shadows.shadowOf(activity);
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        idle(2);

        activity.findViewById(R.id.tv_student_question_commit).performClick();
        idle(3);
        String sent = teacher.await("PS_StudentQuestion|", 5000);
        assertNotNull(sent);
        String[] fields = sent.split("\\|", -1);
        assertEquals("看这张图", fields[1]);
        assertTrue(sent, ftpFile(fields[2]).isFile());
        assertEquals("", fields[3]);
    }
}
