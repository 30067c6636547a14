/*
 * Runs the V522 course materials fragment inside a bare AppCompatActivity against the test server.
 * openMaterials signs in, points both URL settings at baseUrl, adds the fragment for lesson L-1001
 * and waits for its five rows. Tests reach rows through row(), which scrolls first so the view
 * holder exists. entry() reads the same DownloadEntry the download screens observe. The tests
 * cover pausing and resuming a download, the preview screen each file type opens, and the music
 * preview's player lifecycle.
 */
package com.zenreren.common.v522.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.allen.library.manage.RxUrlManager;
import com.zenreren.base.authentication.base.CurrentUser;
import com.zenreren.common.CommonTestBase;
import com.zenreren.common.activity.PreviewTextActivity;
import com.zenreren.common.activity.TyjxPreviewMusicActivity;
import com.zenreren.common.activity.TyjxPreviewPhotoActivity;
import com.zenreren.common.activity.TyjxPreviewVideoActivity;
import com.zenreren.common.activity.TyjxPreviewWebView;
import com.zenreren.common.util.ConstDefine;
import com.zenreren.common.util.ToolUtil;
import com.zenreren.download.DownloadEntry;
import com.zenreren.download.DownloadStatus;
import com.zenreren.download.notify.DataChanger;
import com.zenreren.download.util.FileUtil;
import com.zenreren.ijkvideoviewlib.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;

/** The course materials tab of the V522 player: the files of a lesson, downloaded and previewed. */
public class ResourceFragmentV522Test extends CommonTestBase {
    /**
     * Both are set by openMaterials. list is looked up again after the fragment is replaced,
     * because the replaced fragment's view is gone.
     */
    private AppCompatActivity host;
    private RecyclerView list;

    /** Opens the tab the way WlzdBodPlayActivityV522 builds it for lesson L-1001 of the V522 home's today list. */
    private void openMaterials() throws Exception {
        signIn("stu01", "123456");
        // The constant and the Rx URL manager both point at the test server before the fragment is
        // added, so its list request goes there.
        ConstDefine.WebUrl = baseUrl;
        RxUrlManager.getInstance().clear().setUrl(baseUrl);
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so its view and the list exist when
        // findViewById runs.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content,
                ResourceFragmentV522.getInstance("L-1001", "", "tea01", "C-0101", 1, "")).commitNow();
        list = host.findViewById(R.id.list_view);
        // The wait needs both all five files and at least one laid-out row. A count of five alone
        // can be reached before the RecyclerView has attached any child views.
        assertTrue(waitFor(10, () -> list.getAdapter().getItemCount() == 5 && list.getChildCount() > 0));
    }

    private View row(int position) throws InterruptedException {
        // findViewHolderForAdapterPosition returns null for positions that are not laid out. The
        // list is therefore scrolled there and the looper idled before the lookup.
        list.scrollToPosition(position);
        idle(1);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The entry as the download screens observe it. */
    private DownloadEntry entry(String file) {
        // The download key is the file URL with the signed-in user's ID appended. lesson1.mp4 for
        // stu01 is fileUrl("lesson1.mp4") followed by that UserID, so another account's download
        // of the same file is a separate entry.
        return DataChanger.getInstance(app).queryDownloadEntryByUrl(baseFileUrl(file) + CurrentUser.UserID);
    }

    private String baseFileUrl(String file) {
        return stubserver.CommonRoutes.services().fileUrl(file);
    }

    @Test
    public void courseFileDownloadsPausesResumesAndIsListedDone() throws Exception {
        openMaterials();
        assertTrue(texts(host).contains("第一课视频.mp4"));

        // The first tap starts the download, and the wait ends once bytes reach disk. The saved
        // file carries the listed title, while the entry is keyed by the server name lesson1.mp4.
        row(0).findViewById(R.id.cp_progress).performClick();
        File saved = new File(FileUtil.getFileDownloadDir(app), "第一课视频.mp4");
        assertTrue("no progress", waitFor(10, () -> saved.length() > 0));

        // A second tap on the same control pauses. The paused length must lie strictly between
        // zero and the full 786432, so the resume below continues a partial file.
        row(0).findViewById(R.id.cp_progress).performClick();
        assertTrue("not paused", waitFor(10, () -> entry("lesson1.mp4").status == DownloadStatus.pause));
        long paused = entry("lesson1.mp4").currentLength;
        // The failure message carries both the entry and the file length, to show which one
        // disagreed.
        assertTrue(entry("lesson1.mp4") + " file " + saved.length(), paused > 0 && paused < 786432);

        // The third tap resumes, with a longer wait for done. The file must then be exactly full
        // length, so a resume that rewrote or repeated bytes shows up as a wrong size.
        row(0).findViewById(R.id.cp_progress).performClick();
        assertTrue("not done", waitFor(20, () -> entry("lesson1.mp4").status == DownloadStatus.done));
        assertEquals(786432, saved.length());

        // the tab opened again lists the file as done, with its full size
        host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content,
                ResourceFragmentV522.getInstance("L-1001", "", "tea01", "C-0101", 1, "")).commitNow();
        // A fresh fragment replaces the first, so the done row must come from the stored download
        // state.
        list = host.findViewById(R.id.list_view);
        assertTrue(waitFor(10, () -> list.getAdapter().getItemCount() == 5 && list.getChildCount() > 0));
        // The size is formatted with the platform formatter, so the expected text matches the
        // row's downloaded/total pair, both full size when done.
        String size = android.text.format.Formatter.formatFileSize(app, 786432);
        assertTrue(texts(host).toString(), texts(host).contains(size + "/" + size));
    }

    @Test
    public void rowsOpenThePreviewOfTheirFileType() throws Exception {
        openMaterials();
        // These are the expected preview screens for rows 0 to 3, in list order.
        Class<?>[] expected = {TyjxPreviewVideoActivity.class, TyjxPreviewMusicActivity.class,
                TyjxPreviewPhotoActivity.class, PreviewTextActivity.class};
        for (int i = 0; i < expected.length; i++) {
            // Each click is checked right after it is made, so the Intent read belongs to that
            // row.
            row(i).performClick();
            Intent started = nextStarted();
            assertNotNull(started);
            assertEquals(expected[i].getName(), started.getComponent().getClassName());
        }
        // an office file needs WPS, which the device lacks
        row(4).performClick();
        assertEquals("请安装WPS后进行预览", latestToast());

        // the photo preview shows the file's title
        row(2).performClick();
        // Opening the photo Intent creates the activity, so its displayed texts can be read. An
        // Intent alone has no layout.
        Activity photo = open(nextStarted());
        assertTrue(texts(photo).contains("板书.jpg"));

        // ToolUtil.openfile shows web pages in the in-app web view
        ToolUtil.openfile(baseFileUrl("outline.html"), host);
        assertEquals(TyjxPreviewWebView.class.getName(), nextStarted().getComponent().getClassName());
    }

    /** The music preview's skip buttons: tapped before the file is ready, and while it plays the time runs on after. */
    @Test
    public void musicPreviewSkipsKeepTheTimeRunning() throws Exception {
        openMaterials();
        // 45 * 60 * 1000 gives a duration of 2,700,000 ms for every source.
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(
                source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(45 * 60 * 1000, -1)); // never ready
        row(1).performClick();
        Activity waiting = open(nextStarted());
        // Tapping skip before the player is prepared must not close the screen. isFinishing after
        // two idle steps is the check.
        waiting.findViewById(R.id.iv_cloudbod_speed).performClick();
        idle(2);
        assertFalse(waiting.isFinishing());

        media();
        row(1).performClick();
        Activity music = open(nextStarted());
        idle(2);
        music.findViewById(R.id.iv_cloudbod_speed).performClick();
        idle(2);
        android.widget.TextView time = music.findViewById(R.id.tv_current_time);
        // The time is read right after the skip and again three idle steps later. A changed text
        // shows the clock kept advancing after the jump instead of freezing.
        String afterSkip = time.getText().toString();
        idle(3);
        assertNotEquals(afterSkip, time.getText().toString());
    }

    /** The music preview closed by the system, not by its return or back button, releases its player. */
    @Test
    public void musicPreviewClosedByTheSystemReleasesItsPlayer() throws Exception {
        openMaterials();
        media();
        java.util.List<ShadowMediaPlayer> players = new java.util.ArrayList<>();
        // The listener records the shadow of every MediaPlayer created from here on. The check
        // below therefore covers any player the screen creates and later replaces.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        row(1).performClick();
        ActivityController<TyjxPreviewMusicActivity> music =
                Robolectric.buildActivity(TyjxPreviewMusicActivity.class, nextStarted()).setup();
        idle(2);
        // Only the most recently created player must be playing. Earlier ones may already be
        // released.
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(players.size() - 1).getState());

        music.pause().stop().destroy();
        // Every recorded player, not only the last, must reach END, the state a MediaPlayer enters
        // after release().
        for (ShadowMediaPlayer player : players) {
            assertEquals(ShadowMediaPlayer.State.END, player.getState());
        }
    }
}
