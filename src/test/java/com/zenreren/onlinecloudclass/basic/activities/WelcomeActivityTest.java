/*
 * Tests where the launch screen sends the user. The launcher intent must resolve to
 * WelcomeActivity with its layout. A first run goes to the guide, and later runs go to login or,
 * once signed in, to the version router. Hand-off extras (lg_tk, schoolUrl, lg_ic) sign in without
 * login, and an unknown token shows a failure toast. Each test opens an intent with open() and
 * reads the next screen through awaitScreen or awaitStarted, which wait up to the given count.
 */
package com.zenreren.onlinecloudclass.basic.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.zenreren.base.authentication.AuthTestBase;
import com.zenreren.base.authentication.activities.LoginActivity;
import com.zenreren.base.authentication.base.CurrentUser;
import com.zenreren.onlinecloudclass.R;
import com.zenreren.onlinecloudclass.v5.activity.VersionAnalysisActivityV5;
import com.zenreren.onlinecloudclass.v522.Activity.BootPageActivityV522;
import com.zenreren.onlinecloudclass.v523.MainActivityV523;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class WelcomeActivityTest extends AuthTestBase {

    /**
     * The intent comes from the package manager, so the first test checks which activity the
     * manifest marks as launcher instead of naming WelcomeActivity directly.
     */
    private Intent launch() {
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    @Test
    public void launcherIntentOpensWelcomeWithItsLayout() throws Exception {
        Intent launch = launch();
        assertNotNull(launch);
        assertEquals(WelcomeActivity.class.getName(), launch.getComponent().getClassName());

        WelcomeActivity activity = open(launch);
        assertTrue(activity.findViewById(R.id.root_layout) != null);
    }

    @Test
    public void firstRunOpensTheGuide() throws Exception {
        open(launch());
        assertEquals(BootPageActivityV522.class.getName(), awaitScreen(5));
    }

    @Test
    public void laterRunsGoToLoginOrStraightToTheRouter() throws Exception {
        guideSeen();
        open(launch());
        assertEquals(LoginActivity.class.getName(), awaitScreen(5));

        signIn("stu01", "123456");
        // Clearing the in-memory token means the router screen and the UserName checked below must
        // be reached from what the sign-in stored, not from the token signIn left in CurrentUser.
        CurrentUser.Token = "";
        open(launch());
        assertEquals(VersionAnalysisActivityV5.class.getName(), awaitScreen(5));
        assertEquals("王小明", CurrentUser.UserName);
    }

    @Test
    public void handOffExtrasSignInWithoutLoginAndKeepTheGivenIdentity() throws Exception {
        serverVersion("6000");
        // The test server issues a real token for hm01, unlike the unknown token of the last test,
        // so the hand-off can fetch that user's information.
        String token = server.getData().newToken("hm01");
        Intent handOff = new Intent(launch())
                .putExtra("lg_tk", token).putExtra("schoolUrl", baseUrl).putExtra("lg_ic", "IC0011");
        open(handOff);
        // awaitStarted returns the Intent rather than a screen, so the router's class and
        // CurrentUser can be checked before the router itself is opened.
        Intent router = awaitStarted(5);
        assertEquals(VersionAnalysisActivityV5.class.getName(), router.getComponent().getClassName());
        assertEquals("hm01", CurrentUser.UserID);

        open(router);
        // hm01 is a head master (IC0012) too, but the handed-over identity wins
        assertEquals(MainActivityV523.class.getName(), awaitScreen(5));
    }

    @Test
    public void handOffWithAnUnknownTokenShowsTheFailure() throws Exception {
        Intent handOff = new Intent(launch()).putExtra("lg_tk", "no-such-token").putExtra("schoolUrl", baseUrl);
        WelcomeActivity welcome = open(handOff);
        await(() -> ShadowToast.getTextOfLatestToast() != null, 5);
        assertEquals("获取用户信息失败", ShadowToast.getTextOfLatestToast());
        // A failed hand-off starts no screen; after the toast the welcome screen only finishes.
        assertNull(nextStarted());
        assertTrue(welcome.isFinishing());
    }
}
