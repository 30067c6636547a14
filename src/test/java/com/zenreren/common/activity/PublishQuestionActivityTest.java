/*
 * Drives PublishQuestionActivity the way a live class opens it. openForm signs in, points the HTTP
 * client at the server and fetches the FTP info through ApiService. It then starts the form from a
 * plain host activity and opens the started intent. One test attaches a photo, sends text and
 * checks two things: the comment stored in the server data and the file that arrived under the FTP
 * root. The other sends only blanks and expects nothing to be posted.
 */
package com.zenreren.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.allen.library.RxHttpUtils;
import com.allen.library.manage.RxUrlManager;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zenreren.common.CommonTestBase;
import com.zenreren.common.app.ApiService;
import com.zenreren.common.bean.FtpInfo;
import com.zenreren.ijkvideoviewlib.R;

import org.devio.takephoto.model.TImage;
import org.devio.takephoto.model.TResult;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.nio.file.Files;

import stubserver.CommonRoutes;

/** Asking a question in a live class: LiveRoomQuestionFragment opens PublishQuestionActivity with the course's FTP info. */
public class PublishQuestionActivityTest extends CommonTestBase {

    private PublishQuestionActivity openForm() throws Exception {
        signIn("stu01", "123456");
        // The base URL must be set before createApi, which builds the service against
        // RxUrlManager's current address; CommonTestBase restores the default after each test.
        RxUrlManager.getInstance().clear().setUrl(baseUrl);
        // blockingFirst makes the call synchronous; the first FTP entry returned for argument 1 is
        // the one passed to the form.
        FtpInfo ftp = RxHttpUtils.createApi(ApiService.class).getFtpInfo(1).blockingFirst().getData().get(0);
        Activity live = Robolectric.buildActivity(Activity.class).setup().get();
        PublishQuestionActivity.openActivity(live, "SCH-0001", ftp);
        Intent intent = nextStarted();
        return open(intent);
    }

    /**
     * Gives an empty array while nothing has been posted, so a size check reads 0 instead of
     * failing on the missing key.
     */
    private JsonArray comments() {
        JsonObject root = server.getData().root();
        return root.has("commonComments") ? root.getAsJsonArray("commonComments") : new JsonArray();
    }

    @Test
    public void questionWithPhotoIsUploadedByFtpAndPosted() throws Exception {
        PublishQuestionActivity form = openForm();
        File photo = File.createTempFile("question", ".jpg");
        // A small seven-byte file; its length is compared with the uploaded copy later.
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9});
        TImage image = new TImage(photo.getAbsolutePath());
        image.setCompressPath(photo.getAbsolutePath());
        // Both the original and the compressed path point at the written file, and takeSuccess
        // hands it to the form as a picker result.
        form.takeSuccess(TResult.of(image));
        ((EditText) form.findViewById(R.id.et_hand)).setText("第二题为什么选B？");

        form.findViewById(R.id.tv_send).performClick();

        assertTrue("not posted", waitFor(20, () -> comments().size() == 1));
        JsonObject posted = comments().get(0).getAsJsonObject();
        assertEquals("第二题为什么选B？", posted.get("commentContent").getAsString());
        assertEquals("stu01", posted.get("userID").getAsString());
        String storage = posted.getAsJsonArray("fileList").get(0).getAsJsonObject().get("storagePath").getAsString();
        // The storage path joins the FTP folder, the schedule id given to openActivity (SCH-0001),
        // the user (stu01) and the temp file's name.
        assertEquals("/LgFtp/课后提问/SCH-0001/stu01/" + photo.getName(), storage);
        File uploaded = new File(CommonRoutes.services().ftpRoot(), storage);
        // Equal lengths show the whole file reached the FTP root.
        assertEquals(photo.length(), uploaded.length());
        idle(1);
        // The form closes itself only after a successful post.
        assertTrue(form.isFinishing());
    }

    @Test
    public void emptyQuestionIsRefusedAndNothingIsPosted() throws Exception {
        PublishQuestionActivity form = openForm();
        ((EditText) form.findViewById(R.id.et_hand)).setText("   ");
        form.findViewById(R.id.tv_send).performClick();
        idle(1);
        assertEquals(0, comments().size());
        assertFalse(form.isFinishing());
    }
}
