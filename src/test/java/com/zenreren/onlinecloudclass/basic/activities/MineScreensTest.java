/*
 * Tests of the screens reached from the basic home's "我的" tab. openMine opens that tab, and
 * openFrom clicks a view by id on the home and opens the Intent started for the expected screen
 * class. Many checks read the server's data (the basicMine object's follows and openBinders for
 * the account) as well as the screen, proving that a change made in the UI reached the server.
 * Some screens are instead opened with a plain Intent. The tall screen qualifier keeps whole lists
 * laid out, which matters because find only matches shown text views.
 */
package com.zenreren.onlinecloudclass.basic.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.blankj.utilcode.util.SPUtils;
import com.zenreren.base.authentication.activities.LoginActivity;
import com.zenreren.base.authentication.activities.PersonSettingH5ActivityV523;
import com.zenreren.base.authentication.base.CurrentUser;
import com.zenreren.download.DownloadEntry;
import com.zenreren.download.DownloadStatus;
import com.zenreren.download.db.DBController;
import com.zenreren.onlinecloudclass.R;
import com.zenreren.onlinecloudclass.basic.BasicHomeTestBase;
import com.zenreren.wlzd.bodplay.ui.WlzdBodPlay2Activity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

/** The Mine page's sub-screens of the basic home, opened by its "我的" tab (a tall screen shows whole lists). */
@Config(qualifiers = "w400dp-h1600dp")
public class MineScreensTest extends BasicHomeTestBase {

    @Test
    public void collectionFollowedTeachersTeacherPageAndUnfollow() throws Exception {
        MainActivity2 home = openMine();
        // The collection holds only what this account collected: a course that exists on a
        // teacher's page below is absent here.
        CollectActivity collect = openFrom(home, R.id.tv_collect, CollectActivity.class);
        assertTrue(texts(collect).contains("分数的运算"));
        assertFalse(texts(collect).contains("古诗词鉴赏"));

        AttentionActivity attention = openFrom(home, R.id.tv_attention, AttentionActivity.class);
        assertTrue(texts(attention).containsAll(Arrays.asList("张老师", "李班主任", "七年级语文")));
        // Clicking the teacher's name opens that teacher's page; startedFor skips any other Intent
        // started meanwhile.
        assertTrue(clickText(attention.getWindow().getDecorView(), "张老师"));
        AttentionTeacherActivity teacher = open(startedFor(AttentionTeacherActivity.class));
        idle(1);
        assertTrue(texts(teacher).containsAll(Arrays.asList("张老师", "个人简介: 语文教研组组长", "古诗词鉴赏", "七年级英语口语")));

        // The unfollow button is searched within the row holding the name, so it belongs to that
        // teacher and not to the first row.
        View row = (View) find(attention.getWindow().getDecorView(), "李班主任").getParent();
        row.findViewById(R.id.stv_attention).performClick(); // unfollow
        // Two seconds let the unfollow request answer and the list refresh before the checks.
        idle(2);
        assertFalse(texts(attention).contains("李班主任"));
        // JsonArray.toString gives compact JSON, so this exact match depends on both the order and
        // the ids left in the follow list.
        assertEquals("[\"tea01\"]", server.getData().root().getAsJsonObject("basicMine")
                .getAsJsonObject("follows").get("stu01").toString());
    }

    @Test
    public void collectAndUnfollowInThePlayerOfTheHistoryShowInMine() throws Exception {
        MainActivity2 home = openMine();
        TrackActivity track = openFrom(home, R.id.hiv_track, TrackActivity.class);
        assertTrue(clickText(track.getWindow().getDecorView(), "一次函数精讲"));
        // openPlayer fails unless the player shows the time that only the detail call gives.
        WlzdBodPlay2Activity player = openPlayer(startedFor(WlzdBodPlay2Activity.class), "2026-12-02 10:00:00-10:45:00");
        TextView collectNum = player.findViewById(com.zenreren.wlzd.bodplay.R.id.tv_collect_num);
        // Before collecting, the count is 6; one collect click must raise it to 7, which waitFor
        // allows up to five seconds for.
        assertEquals("6", collectNum.getText().toString());
        collectNum.performClick();
        player.findViewById(com.zenreren.wlzd.bodplay.R.id.iv_attention).performClick(); // stu01 follows 李班主任
        assertTrue(waitFor(() -> "7".contentEquals(collectNum.getText()), 5));
        idle(1);

        // The lists are opened anew from the home after the player, so they reload what the player
        // changed on the server.
        CollectActivity collect = openFrom(home, R.id.tv_collect, CollectActivity.class);
        assertTrue(texts(collect).containsAll(Arrays.asList("分数的运算", "一次函数精讲")));
        AttentionActivity attention = openFrom(home, R.id.tv_attention, AttentionActivity.class);
        // The player's attention button removed the follow that the first test found: that teacher
        // is gone while the other stays.
        assertFalse(texts(attention).contains("李班主任"));
        assertTrue(texts(attention).contains("张老师"));
    }

    @Test
    public void settingsEyeOverlayPasswordCleanCacheAndLogout() throws Exception {
        MainActivity2 home = openMine();
        // 40 KiB in the cache directory makes the cache size non-zero, so its label below ends in
        // "KB".
        try (FileOutputStream out = new FileOutputStream(new File(app.getCacheDir(), "cached.bin"))) {
            out.write(new byte[40 * 1024]);
        }
        SystemSetActivity settings = openFrom(home, R.id.hiv_system, SystemSetActivity.class);
        // The children of the home's decor view are counted, not the settings screen's: turning
        // the eye switch on must add exactly one layer to the home.
        int layers = ((ViewGroup) home.getWindow().getDecorView()).getChildCount();
        ((Switch) settings.findViewById(R.id.switch_eye)).setChecked(true);
        idle(1);
        // The switch also stores its state under "SYSTEM_SET_EYE" in the default SPUtils store.
        assertTrue(SPUtils.getInstance().getBoolean("SYSTEM_SET_EYE", false));
        assertEquals(layers + 1, ((ViewGroup) home.getWindow().getDecorView()).getChildCount()); // the overlay

        TextView size = settings.findViewById(R.id.tv_clear_storage_right);
        assertTrue(size.getText().toString(), size.getText().toString().endsWith("KB"));
        assertTrue(clickText(settings.getWindow().getDecorView(), "修改密码"));
        assertNotNull(startedFor(PersonSettingH5ActivityV523.class));
        assertTrue(clickText(settings.getWindow().getDecorView(), "清除缓存"));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(1);
        // After clearing, the label uses the "0K" form instead of "KB", and the written file is
        // gone.
        assertEquals("0K", size.getText().toString());
        assertFalse(new File(app.getCacheDir(), "cached.bin").exists());

        // Kept before logging out so the server can be asked afterwards about the token this
        // session used.
        String token = CurrentUser.Token;
        settings.findViewById(R.id.tv_exit).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(1);
        idle(2);
        assertNotNull(startedFor(LoginActivity.class));
        // The server no longer knows the token: logout reached the server, not only the app.
        assertNull(server.getData().userByToken(token)); // signed out on the server
        assertTrue(home.isFinishing());
    }

    @Test
    public void thirdPartyAccountsShowUnbindAndACancelledSignInBindsNothing() throws Exception {
        // Signing in as the student account makes the bind screen load that account's bindings
        // from the server.
        openMine();
        // opened by the Intent the settings list (SlidSettingActivity, from the drawer) starts for its bind row
        BindThirdAccountActivity bind = open(new Intent(app, BindThirdAccountActivity.class));
        idle(2);
        assertTrue(texts(bind).containsAll(Arrays.asList("已绑定", "小明的微博", "未绑定")));

        // The delete button is looked up within the row of the bound account, so it removes that
        // binding.
        View weibo = (View) find(bind.getWindow().getDecorView(), "小明的微博").getParent();
        weibo.findViewById(R.id.iv_baseframework_bindthird_childitem_delete).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // On this dialog the NEGATIVE button is the one that confirms.
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick(); // "确定"
        idle(2);
        assertFalse(texts(bind).contains("已绑定"));
        // The account's binder list on the server is now empty.
        assertEquals("[]", server.getData().root().getAsJsonObject("basicMine")
                .getAsJsonObject("openBinders").get("stu01").toString());

        // the QQ sign-in stand-in reports a cancel: nothing is bound
        clickText(bind.getWindow().getDecorView(), "添加账号");
        idle(2);
        // After the cancelled sign-in both the screen and the server's binder list stay empty.
        assertFalse(texts(bind).contains("已绑定"));
        assertEquals("[]", server.getData().root().getAsJsonObject("basicMine")
                .getAsJsonObject("openBinders").get("stu01").toString());
    }

    @Test
    public void downloadsListFinishedAndUnfinishedFiles() throws Exception {
        // Entries are written to the download database before the home opens, so the download
        // screen reads them when it first shows.
        DBController db = DBController.getInstance(app);
        String[][] files = {{"d1", "函数讲义.pdf", "done"}, {"d2", "光的折射.mp4", "downloading"}};
        for (String[] f : files) {
            DownloadEntry e = new DownloadEntry();
            e.Id = f[0];
            e.name = f[1];
            // valueOf needs the exact enum constant name; any other string throws
            // IllegalArgumentException.
            e.status = DownloadStatus.valueOf(f[2]);
            db.newOrUpdate(e);
        }
        FileDownloadActivity downloads = openFrom(openMine(), R.id.hiv_download, FileDownloadActivity.class);
        // The first tab lists finished files only; the "下载中" tab below lists unfinished ones only.
        assertTrue(texts(downloads).contains("函数讲义.pdf"));
        assertFalse(texts(downloads).contains("光的折射.mp4"));
        assertTrue(clickText(downloads.getWindow().getDecorView(), "下载中"));
        idle(1);
        assertTrue(texts(downloads).contains("光的折射.mp4"));
        assertFalse(texts(downloads).contains("函数讲义.pdf"));
    }

    @Test
    public void networkTestRefusesAnEmptyOrMalformedAddress() throws Exception {
        // opened as the V5 settings screen opens it
        NetworkTestActivity check = open(new Intent(app, NetworkTestActivity.class));
        // Tapping test with the address field still empty.
        check.findViewById(R.id.tv_test).performClick();
        idle(1);
        // The toast's text is read from its own view; getLatestToast returns null when no toast
        // was shown, which would throw here.
        assertEquals("地址不能为空", toastText(ShadowToast.getLatestToast().getView()));
        ((TextView) check.findViewById(R.id.et_ip)).setText("school server");
        check.findViewById(R.id.tv_test).performClick();
        idle(1);
        // Text with a space is not accepted as an address.
        assertEquals("地址格式不正确", toastText(ShadowToast.getLatestToast().getView()));
    }

    private MainActivity2 openMine() throws Exception {
        // 5350 is a 53xx version, so the router opens MainActivity2.
        MainActivity2 home = openHome("stu01", "5350");
        assertTrue(clickText(home.getWindow().getDecorView(), "我的"));
        idle(1);
        // Drained so an earlier Intent for the same screen class cannot be taken for the one
        // openFrom's click starts.
        while (nextStarted() != null) {
            // drop what the home started so far
        }
        return home;
    }

    /**
     * Searches the whole decor view for the id, so the view may sit inside the Mine tab's
     * fragment; fails naming the screen when no matching Intent was started.
     */
    private <T extends Activity> T openFrom(MainActivity2 home, int id, Class<T> cls) throws Exception {
        home.getWindow().getDecorView().findViewById(id).performClick();
        Intent intent = startedFor(cls);
        assertNotNull(cls.getSimpleName(), intent);
        T screen = open(intent);
        idle(1);
        return screen;
    }

    /** the text of a toast's own view (the utility toast sets it on its view's TextView) */
    private static String toastText(View view) {
        // Depth-first in child order: the first TextView found gives the text; null when the tree
        // holds none.
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String text = toastText(((ViewGroup) view).getChildAt(i));
            if (text != null) {
                return text;
            }
        }
        return null;
    }
}
