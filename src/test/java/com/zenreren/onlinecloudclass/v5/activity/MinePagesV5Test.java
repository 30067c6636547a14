/*
 * Walks the Mine page of the V5 home against the stub server, checking the screen each row starts
 * and the server or disk state that screen changes. fromMine builds one student home on version
 * 5410 at the first call of a test, shows page 1 and drops the intents startup left, then clicks a
 * row and opens what that click started. The home field carries that home from row to row, so
 * later rows and the direct note and download clicks act on the same home. confirm presses the
 * positive button of the latest dialog after clean cache and logout.
 */
package com.zenreren.onlinecloudclass.v5.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.JsonObject;
import com.zenreren.base.authentication.activities.LoginActivity;
import com.zenreren.base.authentication.activities.PersonSettingH5ActivityV523;
import com.zenreren.common.v523.activity.NoteActivityV523;
import com.zenreren.onlinecloudclass.R;
import com.zenreren.onlinecloudclass.basic.activities.FileDownloadActivity;
import com.zenreren.onlinecloudclass.v5.HomeTestBase;
import com.zenreren.wlzd.bodplay.v5.WlzdBodPlayActivityV5;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

public class MinePagesV5Test extends HomeTestBase {

    /**
     * Null until the first fromMine call; JUnit 4 builds a new instance for each test method, so
     * every test starts from a fresh home.
     */
    private MainActivityV5 home;

    /** Opens the screen a Mine row starts. */
    private <T extends Activity> T fromMine(int row) throws Exception {
        // Only the first call builds the home; later calls in the same test reuse it with the Mine
        // page already shown.
        if (home == null) {
            server.getData().root().addProperty("version", "5410");
            home = home("stu01");
            showPage(home, 1);
            // Discards each intent the home started while opening, so the nextStarted() below
            // returns the one the row click starts and not one left from startup.
            while (nextStarted() != null) {
                // what the home started so far
            }
        }
        home.findViewById(row).performClick();
        // T is taken from the caller's variable, so a row that starts a different screen fails
        // with a ClassCastException where the result is assigned.
        T screen = open(nextStarted());
        idle(1);
        return screen;
    }

    private void confirm() throws Exception {
        // android.R.id.button1 is the positive button of an AlertDialog; this needs a dialog
        // already showing.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        idle(1);
    }

    /** Collected courses (open the player), followed teachers (unfollow on the server), the watch history by
     *  day; the notes and downloads rows open their screens. */
    @Test
    public void collectionAttentionAndTrackShowTheUsersRecords() throws Exception {
        CollectActivityV5 collect = fromMine(R.id.tv_collect);
        assertTrue(texts(collect).contains("牛顿第一定律回放"));
        ((RecyclerView) collect.findViewById(R.id.rv_course)).findViewHolderForAdapterPosition(0).itemView.performClick();
        // The player intent is only checked, not opened, so the collect screen stays on top.
        assertEquals(WlzdBodPlayActivityV5.class.getName(), nextStarted().getComponent().getClassName());

        AttentionActivityV5 attention = fromMine(R.id.tv_attention);
        assertTrue(texts(attention).contains("张老师"));
        attention.findViewById(R.id.stv_attention).performClick();
        idle(2);
        // The follow list of stu01 in the stub data is empty, which shows the unfollow reached the
        // server.
        assertEquals(0, server.getData().root().getAsJsonObject("v5").getAsJsonObject("bod")
                .getAsJsonObject("follows").getAsJsonArray("stu01").size());
        assertTrue(texts(attention).contains("暂无关注教师"));

        TrackActivityV5 track = fromMine(R.id.hiv_track);
        List<String> texts = texts(track);
        assertTrue(texts.toString(), texts.contains("名著导读公开课"));

        // The note and download rows are clicked on the home directly, because only the started
        // intent is checked, not the opened screen.
        home.findViewById(R.id.hiv_note).performClick();
        assertEquals(NoteActivityV523.class.getName(), nextStarted().getComponent().getClassName());
        home.findViewById(R.id.hiv_download).performClick();
        assertEquals(FileDownloadActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /** Settings: the eye switch is kept, the password row opens the personal-settings page, clean cache empties the
     *  cache, logout reports to the server and opens the login screen. */
    @Test
    public void settingsKeepEyeCleanCacheAndLogOut() throws Exception {
        SystemSetActivityV5 settings = fromMine(R.id.hiv_system);
        ((CompoundButton) settings.findViewById(R.id.switch_eye)).setChecked(true);
        // The switch writes SYSTEM_SET_EYE as soon as it is checked; the default false makes a
        // missing key fail.
        assertTrue(SPUtils.getInstance().getBoolean("SYSTEM_SET_EYE", false));

        settings.findViewById(R.id.ll_adjust_password).performClick();
        assertEquals(PersonSettingH5ActivityV523.class.getName(), nextStarted().getComponent().getClassName());

        File cached = new File(settings.getCacheDir(), "page.tmp");
        // A 4096-byte file gives clean cache something to delete, so the cleared state is visible
        // both on disk and in the size label.
        Files.write(cached.toPath(), new byte[4096]);
        settings.findViewById(R.id.ll_clear_storage).performClick();
        confirm();
        assertTrue(!cached.exists());
        assertEquals("0K", ((TextView) settings.findViewById(R.id.tv_clear_storage_right)).getText().toString());

        settings.findViewById(R.id.tv_exit).performClick();
        confirm();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        JsonObject v5 = server.getData().root().getAsJsonObject("v5");
        // Logout must add exactly one entry to the server's reports.
        assertEquals(1, v5.getAsJsonArray("reports").size());
    }
}
