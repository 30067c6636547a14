/*
 * Tests the question page that the basic classroom screen opens from its question button.
 * openQuestion goes through the main screen and checks that the captured Intent targets
 * StudentQuestionActivity. A commit sends one PS_StudentQuestion line. Its pipe-separated fields
 * are the text, an uploaded file name and a last field that stays empty in these tests. addPicture
 * attaches a gallery picture for the photo and preview tests. It taps add, chooses the gallery
 * entry in the popup, and answers the GET_CONTENT request with a file Uri.
 */
package com.zenreren.listenclass.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcel;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.listenclass.ListenClassTestBase;
import com.zenreren.listenclass.R;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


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
        // The question button only queues an Intent; nextStarted reads it and open launches the
        // page.
        main.findViewById(R.id.tv_material_question).performClick();
        Intent ask = nextStarted();
        assertEquals(StudentQuestionActivity.class.getName(), ask.getComponent().getClassName());
        return open(ask);
    }

    @Test
    public void emptyQuestionIsRefusedThenTextIsSent() throws Exception {
        StudentQuestionActivity activity = openQuestion();
        // An empty commit must show the toast, leave the page open and send nothing.
        activity.findViewById(R.id.tv_student_question_commit).performClick();
        idle(1);
        assertEquals("提问内容不能为空!", findView(ShadowToast.getLatestToast().getView(), TextView.class).getText().toString());
        assertFalse(activity.isFinishing());
        // A short 300 ms wait keeps this negative check quick; null means no line with the prefix
        // arrived.
        assertNull(teacher.await("PS_StudentQuestion|", 300));

        ((EditText) activity.findViewById(R.id.et_student_question_content)).setText("春天为什么会来？");
        activity.findViewById(R.id.tv_student_question_commit).performClick();
        // With no picture attached, both trailing fields are empty, giving text|| at the end, and
        // the commit finishes the page.
        assertEquals("PS_StudentQuestion|春天为什么会来？||", teacher.await("PS_StudentQuestion|", 3000));
        assertTrue(activity.isFinishing());
    }

    /** The student picks a picture from the gallery for the question. */
    private void addPicture(StudentQuestionActivity activity) throws Exception {
        activity.findViewById(R.id.iv_student_question_add_image).performClick();
        // The add button opens a popup window, which is found through the application shadow
        // rather than the activity.
        PopupWindow popup = Shadows.shadowOf(app).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.tv_pupu_imageselect).performClick();
        ShadowActivity shadow = Shadows.shadowOf(activity);
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // receiveResult delivers the file Uri as if the gallery had returned it; idle(2) lets the
        // page load and show it.
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture("board.jpg"))));
        idle(2);
    }

    @Test
    public void photoGoesUpByFtp() throws Exception {
        StudentQuestionActivity activity = openQuestion();
        ((EditText) activity.findViewById(R.id.et_student_question_content)).setText("看这张图");
        addPicture(activity);

        activity.findViewById(R.id.tv_student_question_commit).performClick();
        // The upload happens before the question line goes out, so several idle rounds and a 5000
        // ms wait are allowed.
        idle(3);
        String sent = teacher.await("PS_StudentQuestion|", 5000);
        assertNotNull(sent);
        // The -1 limit keeps trailing empty fields. Without it the empty last field is dropped and
        // fields[3] throws.
        String[] fields = sent.split("\\|", -1);
        assertEquals("看这张图", fields[1]);
        // The name in the second field must match a real file in the classroom's FTP store, so the
        // upload finished before sending.
        assertTrue(sent, ftpFile(fields[2]).isFile());
        assertEquals("", fields[3]);
    }

    @Test
    public void previewedPictureDeleted() throws Exception {
        StudentQuestionActivity activity = openQuestion();
        addPicture(activity);
        RecyclerView pictures = activity.findViewById(R.id.rv_question_img);
        assertEquals(1, pictures.getAdapter().getItemCount());
        // Tapping the first thumbnail starts ImagePreviewActivity rather than removing the
        // picture.
        pictures.getChildAt(0).performClick();
        Intent intent = nextStarted();
        assertEquals(ImagePreviewActivity.class.getName(), intent.getComponent().getClassName());
        // the extras cross to the other screen as a copy, as the system parcels them
        Parcel parcel = Parcel.obtain();
        // After writing, the position is rewound to 0 so createFromParcel reads from the start of
        // the data.
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        ImagePreviewActivity preview = open(Intent.CREATOR.createFromParcel(parcel));
        parcel.recycle();
        // The index label shows picture 1 of 1.
        assertEquals("1/1", ((TextView) preview.findViewById(R.id.tv_index)).getText().toString());

        preview.findViewById(R.id.iv_image_preview_delete).performClick();
        idle(1);
        // Delete asks for confirmation, and the dialog's button labelled 确定 is the one that
        // removes the picture.
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        idle(1);
        assertTrue(preview.isFinishing());
        // Although the preview got copied extras, the deletion still empties the question page's
        // list. With no picture left, the add button shows again.
        assertEquals(0, pictures.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_student_question_add_image).getVisibility());
    }
}
