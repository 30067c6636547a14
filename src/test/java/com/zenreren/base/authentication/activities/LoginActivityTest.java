/*
 * Tests the sign-in screen where it sits in the app's start chain: after the splash, inside the
 * first-run guide, and after the identity router logs out. submit fills the server, account and
 * password fields, taps the button, and runs the looper until an error shows or the screen
 * finishes. follow opens the next screen the app starts, so each test walks the chain one screen
 * at a time and checks where a refused or successful sign-in leads.
 */
package com.zenreren.base.authentication.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;

import com.zenreren.base.authentication.AuthTestBase;
import com.zenreren.base.authentication.R;
import com.zenreren.base.authentication.base.CurrentUser;
import com.zenreren.onlinecloudclass.basic.activities.WelcomeActivity;
import com.zenreren.onlinecloudclass.v5.activity.VersionAnalysisActivityV5;
import com.zenreren.onlinecloudclass.v522.Activity.BootPageActivityV522;
import com.zenreren.onlinecloudclass.v523.MainActivityV523;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class LoginActivityTest extends AuthTestBase {

    /** the login screen as the splash opens it (guide seen, nobody signed in) */
    private LoginActivity loginFromSplash() throws Exception {
        // Marking the guide as seen makes the launcher go to login instead of the guide, and the
        // assertion checks that it did.
        guideSeen();
        open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        Intent login = awaitStarted(5);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        return open(login);
    }

    /**
     * Always points the server field at baseUrl, so the sign-in request goes to the test server.
     */
    private void submit(LoginActivity login, String account, String password) throws Exception {
        ((EditText) login.findViewById(R.id.serverText)).setText(baseUrl);
        ((EditText) login.findViewById(R.id.userNameText)).setText(account);
        ((EditText) login.findViewById(R.id.passwordText)).setText(password);
        login.findViewById(R.id.btnLogin).performClick();
        // Returns after five simulated seconds even when neither happened, so the caller's
        // assertions decide the outcome.
        await(() -> !error(login).isEmpty() || login.isFinishing(), 5);
    }

    /**
     * Returns an empty string while the error view is hidden, so leftover text in a hidden view
     * counts as no error.
     */
    private static String error(LoginActivity login) {
        TextView error = login.findViewById(R.id.tv_error);
        return error.getVisibility() == View.VISIBLE ? error.getText().toString() : "";
    }

    @Test
    public void emptyOrWrongPasswordIsRefusedAndTheScreenStays() throws Exception {
        LoginActivity login = loginFromSplash();
        // The empty password and the wrong password each leave their own message on the same
        // screen.
        submit(login, "tea01", "");
        assertEquals("请输入密码", error(login));
        submit(login, "tea01", "654321");
        assertEquals("账号或密码错误", error(login));
        assertFalse(login.isFinishing());
        // After both refusals no screen has started and no token was stored.
        assertNull(nextStarted());
        assertEquals("", CurrentUser.Token);
    }

    /** the splash finished when it opened the login screen: the signed-in app starts over and goes on to the router */
    @Test
    public void teacherSignsInAfterTheSplashAndTheAppGoesOnToTheRouter() throws Exception {
        LoginActivity login = loginFromSplash();
        submit(login, "tea01", "123456");
        // A successful sign-in finishes the login screen and fills the current user's ID, type,
        // group and school address.
        assertTrue(login.isFinishing());
        assertEquals("tea01", CurrentUser.UserID);
        assertEquals(1, CurrentUser.UserType);
        assertEquals("语文教研组", CurrentUser.GroupName);
        assertEquals(baseUrl, CurrentUser.SchoolUrl);
        // The app restarts at the welcome screen within one simulated second, and the router
        // follows within five.
        assertEquals(WelcomeActivity.class.getName(), follow(1).getClass().getName());
        assertEquals(VersionAnalysisActivityV5.class.getName(), awaitScreen(5));
    }

    /** the guide stays while the login screen shows (first run): its own callback goes on to the router */
    @Test
    public void signInFromTheGuideRunsTheGuidesCallback() throws Exception {
        // Opens the guide directly, goes to its last page, taps enter and accepts the dialog,
        // after which login starts within three simulated seconds.
        BootPageActivityV522 guide = open(new Intent(app, BootPageActivityV522.class));
        ViewPager pages = guide.findViewById(
                com.zenreren.onlinecloudclass.R.id.vp_baseframework_activity_bootpage_activity_pager);
        pages.setCurrentItem(2);
        idle(1);
        guide.findViewById(com.zenreren.onlinecloudclass.R.id.ctv_baseframework_activity_bootpage_three_enter)
                .performClick();
        idle(1);
        ShadowDialog.getLatestDialog().findViewById(com.zenreren.onlinecloudclass.R.id.tv_agree).performClick();
        LoginActivity login = (LoginActivity) follow(3);
        submit(login, "tea01", "123456");
        // Here the guide, not the login screen's own start, finishes and starts the router.
        assertTrue(guide.isFinishing());
        assertEquals(VersionAnalysisActivityV5.class.getName(), awaitScreen(1));
    }

    /** a signed-in parent without a usable identity: the router logs out to the login screen and finishes; signing
     *  in there as the teacher reaches the teacher's home */
    @Test
    public void signInAfterTheRouterLoggedOutReachesAHome() throws Exception {
        // Empties par01's identity list in the server data, so the router finds nothing it can use
        // for that signed-in parent.
        serverVersion("6000");
        server.getData().user("par01").add("Identities", new JsonArray());
        guideSeen();
        signIn("par01", "123456");
        open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // The router starts and finishes, then starts login, each within five simulated seconds.
        VersionAnalysisActivityV5 router = (VersionAnalysisActivityV5) follow(5);
        LoginActivity login = (LoginActivity) follow(5);
        assertTrue(router.isFinishing());
        submit(login, "tea01", "123456");
        follow(1); // the app starts over
        follow(5); // the router
        Activity home = follow(5);
        // Signing in as the teacher this time must reach the teacher home and leave it running.
        assertEquals(MainActivityV523.class.getName(), home.getClass().getName());
        assertFalse(home.isFinishing());
    }

    /** opens the next screen the app starts within the simulated seconds */
    private Activity follow(int seconds) throws Exception {
        Intent next = awaitStarted(seconds);
        // Fails with this message when nothing started within the time given.
        assertNotNull("no screen started", next);
        return open(next);
    }
}
