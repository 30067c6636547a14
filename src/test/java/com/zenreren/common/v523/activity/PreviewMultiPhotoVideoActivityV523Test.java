/*
 * Checks the multi-photo preview with two temporary image files, opened with the second one
 * selected. Deleting confirmed through the dialog removes the shown file, and the position title
 * follows. The confirm button then returns RESULT_OK. copy() passes the selected item through a
 * Parcel, so the screen receives a distinct object with the same content. click() searches a view
 * tree for the text view carrying a given text, to press the dialog's button.
 */
package com.zenreren.common.v523.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Parcel;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.zenreren.common.CommonTestBase;
import com.zenreren.common.v523.view.ninegrid.ImageInfo;
import com.zenreren.ijkvideoviewlib.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

/** Captured photos of a class (CaptureFragmentV523) swiped through and deleted. */
public class PreviewMultiPhotoVideoActivityV523Test extends CommonTestBase {

    @Test
    public void deletingTheShownPhotoRemovesItsFileAndMovesOn() throws Exception {
        ArrayList<ImageInfo> photos = new ArrayList<>();
        for (String name : new String[]{"capture1", "capture2"}) {
            File f = File.createTempFile(name, ".jpg");
            Files.write(f.toPath(), new byte[]{1, 2, 3});
            ImageInfo info = new ImageInfo();
            info.setBigImageUrl(f.getAbsolutePath());
            info.setThumbnailUrl(f.getAbsolutePath());
            photos.add(info);
        }
        // The shown photo is the second of two items. That is why the title starts at 2/2 and
        // drops to 1/1 after the deletion.
        File shown = new File(photos.get(1).getBigImageUrl());
        Activity capture = Robolectric.buildActivity(Activity.class).setup().get();
        // the list travels in the Intent, so the screen gets copies of the items, as after a parcel
        PreviewMultiPhotoVideoActivityV523.enterIn(capture, copy(photos.get(1)), photos,
                PreviewMultiPhotoVideoActivityV523.TYPE_IMAGE);
        PreviewMultiPhotoVideoActivityV523 preview = open(nextStarted());
        TextView title = preview.findViewById(R.id.tv_title);
        assertEquals("2/2", title.getText().toString());

        preview.findViewById(R.id.iv_delete).performClick();
        idle(1);
        // The dialog is found by the tag it is shown under. Its button is then located by text
        // through the decor view.
        DialogFragment dialog = (DialogFragment) preview.getSupportFragmentManager().findFragmentByTag("circleDialog");
        click(dialog.getDialog().getWindow().getDecorView(), "确定");
        idle(1);

        assertFalse(shown.exists());
        assertEquals("1/1", title.getText().toString());

        preview.findViewById(R.id.tv_confirm).performClick();
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(preview).getResultCode());
        assertTrue(preview.isFinishing());
    }

    private static ImageInfo copy(ImageInfo info) {
        Parcel p = Parcel.obtain();
        info.writeToParcel(p, 0);
        // The read position is reset to 0 after writing. Otherwise createFromParcel would read
        // from the end of the data.
        p.setDataPosition(0);
        ImageInfo out = ImageInfo.CREATOR.createFromParcel(p);
        p.recycle();
        return out;
    }

    private static boolean click(View view, String text) {
        // contentEquals compares against the CharSequence without converting it. The first match
        // in depth-first order is clicked, and true stops the search in every caller.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view.performClick();
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                if (click(((android.view.ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        // Returns false when no text view under this view carries the text.
        return false;
    }
}
