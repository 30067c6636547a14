/*
 * Drives the V523 home screen's drawer buttons and checks which screen each one starts, then
 * checks the capture list built from an image file placed in the app's cache directory. Every
 * check follows one pattern: click a view, take the next Intent Robolectric recorded with
 * nextStarted, and compare its component's class name. The clicks and the nextStarted calls
 * therefore have to stay paired and in order.
 */
package com.zenreren.onlinecloudclass.v523;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.zenreren.base.authentication.activities.PersonSettingH5ActivityV523;
import com.zenreren.common.v523.activity.PreviewMultiPhotoVideoActivityV523;
import com.zenreren.onlinecloudclass.R;
import com.zenreren.onlinecloudclass.v5.HomeTestBase;
import com.zenreren.onlinecloudclass.v523.ui.CaptureActivityV523;
import com.zenreren.onlinecloudclass.v523.ui.PlaybackActivityV523;

import org.junit.Before;
import org.junit.Test;

import java.io.File;
import java.util.List;

/** The V523 drawer (SlideFragmentV523) and the local captures it opens. */
public class SlideFragmentV523Test extends HomeTestBase {

    @Before
    public void version523() {
        // JUnit runs this before every test in the class, so the version property is in place
        // before either test opens a screen.
        server.getData().root().addProperty("version", "6000");
    }

    /**
     * Answers null when nothing was started, so a missing start fails the assertEquals instead of
     * throwing a NullPointerException.
     */
    private String started() {
        Intent next = nextStarted();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void drawerOpensItsScreens() throws Exception {
        Activity home = home("tea01");
        home.findViewById(R.id.hiv_system).performClick();
        Intent set = nextStarted();
        assertEquals(SystemSetActivityV523.class.getName(), set.getComponent().getClassName());
        // settings: the account row opens the platform's personal-settings page
        Activity settings = open(set);
        // This click happens on the settings screen opened just above. The clicks that follow go
        // back to the first home activity, which is still alive.
        settings.findViewById(R.id.ll_adjust_password).performClick();
        assertEquals(PersonSettingH5ActivityV523.class.getName(), started());
        home.findViewById(R.id.hiv_note).performClick();
        assertEquals(com.zenreren.common.v523.activity.NoteActivityV523.class.getName(), started());
        home.findViewById(R.id.tv_video).performClick();
        assertEquals(PlaybackActivityV523.class.getName(), started());
    }

    @Test
    public void capturesListLocalImagesByClassroomAndDay() throws Exception {
        // a capture the live player saved: <prefix>_<classroom>_<yyyyMMdd>_<time>.jpg in the capture directory
        File image = new File(app.getCacheDir(), "cap_101教室_20261210_103000.jpg");
        // createNewFile answers false when the file already exists, so the exists() check lets a
        // file left from an earlier run pass.
        assertTrue(image.createNewFile() || image.exists());
        Activity home = home("tea01");
        home.findViewById(R.id.tv_capture).performClick();
        Intent capture = nextStarted();
        assertEquals(CaptureActivityV523.class.getName(), capture.getComponent().getClassName());
        Activity list = open(capture);
        // Two simulated seconds for the capture list to load before its texts are read.
        idle(2);
        List<String> texts = texts(list);
        // Traced from the file name: the classroom field 101教室 is expected as is, and the day
        // field 20261210 is expected as 2026年12月10日.
        assertTrue(texts.toString(), texts.contains("101教室") && texts.contains("2026年12月10日"));
        // tapping the picture previews it
        android.view.View grid = find(list.getWindow().getDecorView(), "PhotoContents");
        find(grid, "ImageView").performClick();
        assertEquals(PreviewMultiPhotoVideoActivityV523.class.getName(), started());
    }

    /**
     * Searches depth first: a view matches when its class's full name contains classPart, and each
     * view is checked before its children, which are visited in index order. Returns null when
     * nothing matches. Because the test is on a substring, "ImageView" also matches classes whose
     * names merely contain it.
     */
    private static android.view.View find(android.view.View view, String classPart) {
        if (view.getClass().getName().contains(classPart)) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                android.view.View found = find(((android.view.ViewGroup) view).getChildAt(i), classPart);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
