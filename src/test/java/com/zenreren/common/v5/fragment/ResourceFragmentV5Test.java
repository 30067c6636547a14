/*
 * Checks the materials list in two players. homeReady signs in and points WebUrl and the HTTP
 * client at the server. It also sets ENV_VERSION from the server's version entry. Each test starts
 * a player from a host activity and finds the materials fragment's ListView by class. It waits for
 * the rows to load, then taps rows and checks that the started preview intent carries the file's
 * URL under "data".
 */
package com.zenreren.common.v5.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.allen.library.manage.RxUrlManager;
import com.zenreren.common.CommonTestBase;
import com.zenreren.common.activity.TyjxPreviewPhotoActivity;
import com.zenreren.common.activity.TyjxPreviewVideoActivity;
import com.zenreren.common.util.ConstDefine;
import com.zenreren.common.view.Resource2Fragment;
import com.zenreren.ijkvideoviewlib.R;
import com.zenreren.wlzd.bodplay.ui.WlzdBodPlay2Activity;
import com.zenreren.wlzd.bodplay.v5.WlzdBodPlayActivityV5;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The materials tab ("上课资料", the players' first page) of the V5 player (ResourceFragmentV5) and of the
 * basic player (Resource2Fragment): the lesson's teaching materials from the server, each opening its preview.
 */
public class ResourceFragmentV5Test extends CommonTestBase {

    private void homeReady() throws Exception {
        signIn("stu01", "123456");
        ConstDefine.WebUrl = baseUrl;
        RxUrlManager.getInstance().clear().setUrl(baseUrl);
        // the version the router read (api/home/versions)
        ConstDefine.ENV_VERSION = Integer.parseInt(server.getData().text("version", "6500"));
    }

    /**
     * Returns the list_view of the first attached fragment of the given type, and fails with the
     * type's name when no such fragment exists.
     */
    private static ListView materials(FragmentActivity player, Class<?> type) {
        for (Fragment f : player.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView().findViewById(R.id.list_view);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private String fileUrl(String file) {
        return stubserver.CommonRoutes.services().fileUrl(file);
    }

    @Test
    public void v5LessonMaterialsOpenTheirPreviews() throws Exception {
        homeReady();
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        WlzdBodPlayActivityV5.enterInByCampusActivity(home, "SCH-1001", "古诗词鉴赏", "张老师", "七年级1班教室", "语文", 1);
        WlzdBodPlayActivityV5 player = open(nextStarted());
        ListView list = materials(player, ResourceFragmentV5.class);
        // shown() measures and lays the list out so its rows exist; the first check waits because
        // the materials arrive asynchronously.
        assertTrue(waitFor(5, () -> shown(list).contains("板书.jpg")));
        assertTrue(shown(list).contains("第一课视频.mp4"));
        // only teaching materials (resFlag 2): the preview work is left out
        assertFalse(shown(list).contains("课前预习.txt"));
        // The expected size text comes from Formatter itself for 20480 bytes, so it matches
        // whatever units the locale prints.
        assertTrue(shown(list).contains(android.text.format.Formatter.formatFileSize(app, 20480)));

        // Row 0 is the video and row 1 the photo, each opening its own preview activity.
        list.getChildAt(0).performClick();
        Intent video = nextStarted();
        assertEquals(TyjxPreviewVideoActivity.class.getName(), video.getComponent().getClassName());
        assertEquals(fileUrl("lesson1.mp4"), video.getStringExtra("data"));
        list.getChildAt(1).performClick();
        Intent photo = nextStarted();
        assertEquals(TyjxPreviewPhotoActivity.class.getName(), photo.getComponent().getClassName());
        assertEquals(fileUrl("board.jpg"), photo.getStringExtra("data"));
        // Opening the photo preview shows the file's name.
        assertTrue(texts(open(photo)).contains("板书.jpg"));
    }

    @Test
    public void basicPlayerListsTheSameMaterials() throws Exception {
        homeReady();
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        WlzdBodPlay2Activity.enterIn(home, "SCH-1001", "古诗词鉴赏", "张老师", "七年级1班教室", "语文");
        WlzdBodPlay2Activity player = open(nextStarted());
        ListView list = materials(player, Resource2Fragment.class);
        assertTrue(waitFor(5, () -> shown(list).contains("板书.jpg")));
        // The basic player filters the same way: the preview work is absent and row 0 opens the
        // lesson video.
        assertFalse(shown(list).contains("课前预习.txt"));
        list.getChildAt(0).performClick();
        assertEquals(fileUrl("lesson1.mp4"), nextStarted().getStringExtra("data"));
    }
}
