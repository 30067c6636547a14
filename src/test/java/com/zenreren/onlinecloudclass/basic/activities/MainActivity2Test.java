/*
 * Tests of the basic home that openHome reaches after sign-in and the version router. They check
 * its tabs and web address, the network probe at start-up, the logout-only dialog for a
 * non-student account, the return to login when the server stops accepting the token, and which
 * player each scanned course code opens. Several tests drain the started-Intent queue with
 * nextStarted before acting, so later checks see only the Intents their own action caused.
 * ConstDefine's static flags are set before openHome so a later change can only have come from the
 * start-up.
 */
package com.zenreren.onlinecloudclass.basic.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.os.Looper;

import com.zenreren.base.authentication.activities.LoginActivity;
import com.zenreren.base.authentication.base.CurrentUser;
import com.zenreren.base.authentication.service.TokenService;
import com.zenreren.common.util.ConstDefine;
import com.zenreren.onlinecloudclass.R;
import com.zenreren.onlinecloudclass.basic.BasicHomeTestBase;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import cn.bertsir.zbar.Qr;
import cn.bertsir.zbar.QrManager;

public class MainActivity2Test extends BasicHomeTestBase {

    @Test
    public void routerOpensStudentHomeWithItsTabsAndServer() throws Exception {
        // 5300 is a 53xx version, so the router must send this student account to MainActivity2.
        MainActivity2 home = openHome("stu01", "5300");
        List<String> texts = texts(home);
        assertTrue(texts.containsAll(java.util.Arrays.asList("首页", "课表", "点播", "我的")));
        // The web address the home works with must be the test server's own base URL.
        assertEquals(baseUrl, ConstDefine.WebUrl);
        // No dialog at all: the student account passes the role check that the non-student test
        // trips.
        assertTrue(dialogTexts().isEmpty());
    }

    @Test
    public void startFindsTheInnerNetworkAndTheSchoolsCdnLock() throws Exception {
        // Both flags start at the opposite of the expected outcome, so the waitFor below proves
        // the start-up set them rather than a value left over from another test in the same JVM.
        ConstDefine.isInternet = true;
        ConstDefine.CDN_LOCK_ABLE = false;
        openHome("stu01", "5350");
        // the server's address answered the inner-network probe; the school's CDN may be used for its time
        assertTrue(waitFor(() -> !ConstDefine.isInternet && ConstDefine.CDN_LOCK_ABLE, 10));
        assertEquals(36000, ConstDefine.CDN_USAAGE_TIME);
        // String.valueOf turns a missing toast (null) into "null", so startsWith does not throw
        // when no toast was shown.
        assertFalse(String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("网络错误"));
    }

    @Test
    public void nonStudentIsOfferedLogoutOnly() throws Exception {
        MainActivity2 home = openHome("tea01", "6300");
        // Still 63xx rather than 53xx, yet openHome asserted a MainActivity2 opened; the teacher
        // account then gets the students-only dialog.
        assertTrue(dialogTexts().contains("当前仅支持学生用户登录"));
        // clickText walks up from the "确定" text to the nearest view with a click listener; false
        // means none was found.
        assertTrue(clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        idle(1);
        assertTrue(home.isFinishing());
    }

    @Test
    public void anInvalidTokenReturnsToLogin() throws Exception {
        MainActivity2 home = openHome("stu01", "5300");
        // Services started during sign-in are read one at a time until the TokenService Intent; a
        // null ends the loop and fails the assertion below.
        Intent check = Shadows.shadowOf(app).getNextStartedService();
        while (check != null && !TokenService.class.getName().equals(check.getComponent().getClassName())) {
            check = Shadows.shadowOf(app).getNextStartedService();
        }
        assertNotNull("sign-in started no token check", check);
        server.getData().dropToken(CurrentUser.Token); // signed in on another device
        while (nextStarted() != null) {
            // drop what the home started so far
        }
        // Moves the main looper's clock 61 seconds ahead; the test relies on the next token check
        // falling within that span.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61)); // the next check
        // Other Intents started meanwhile are skipped; only a LoginActivity start counts.
        assertNotNull(startedWithin(LoginActivity.class, 10));
        assertTrue(home.isFinishing());
    }

    @Test
    public void scannedCourseCodesOpenTheirPlayers() throws Exception {
        MainActivity2 home = openHome("stu01", "5300");
        // The scanner click leaves a result callback on QrManager; results are then fed to it
        // directly instead of scanning a code.
        home.findViewById(R.id.iv_home_scanner).performClick();
        // The scanner screen's own Intent is drained so startedWithin below sees only what a scan
        // result starts.
        while (nextStarted() != null) {
            // drop what the home started so far
        }
        QrManager.OnScanResultCallback scanner = QrManager.getInstance().getResultCallback();
        // A recommended-record path opens the on-demand player, while the live-class path below
        // opens the live player.
        scanner.onScanSuccess(new Qr.ScanResult(baseUrl + "entity/record/recommend/SCH-1001", Qr.ScanResult.CODE_QR));
        assertEquals("com.zenreren.wlzd.bodplay.ui.WlzdBodPlay2Activity", startedWithin(10).getComponent().getClassName());

        scanner.onScanSuccess(new Qr.ScanResult(baseUrl + "entity/live/class/SCH-1002", Qr.ScanResult.CODE_QR));
        assertEquals("com.zenreren.tyjx.liveplay.ui.TyjxLive2Activity", startedWithin(10).getComponent().getClassName());

        scanner.onScanSuccess(new Qr.ScanResult(baseUrl + "entity/live/class/NO-SUCH", Qr.ScanResult.CODE_QR));
        // Gives any lookup of the unknown code time to finish, so a late start would still show up
        // in nextStarted.
        idle(2);
        assertEquals(null, nextStarted()); // an unknown course opens nothing
    }
}
