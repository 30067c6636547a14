/*
 * Checks which home the router VersionAnalysisActivityV5 starts after sign-in, chosen by the
 * server version and the user's identity. route signs in with a fixed password, sets the app as
 * initialised and opens the router, then returns the name of the screen it starts. One test holds
 * back the version answer to reach the login fallback; another empties a user's identities and
 * then opens the router with the app not initialised.
 */
package com.zenreren.onlinecloudclass.v5.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.gson.JsonArray;
import com.zenreren.base.authentication.AuthTestBase;
import com.zenreren.base.authentication.activities.LoginActivity;
import com.zenreren.base.authentication.base.Constant;
import com.zenreren.base.authentication.base.CurrentUser;
import com.zenreren.base.authentication.utils.LGInitConstans;
import com.zenreren.onlinecloudclass.basic.activities.MainActivity2;
import com.zenreren.onlinecloudclass.basic.activities.WelcomeActivity;
import com.zenreren.onlinecloudclass.v522.MainActivityV522;
import com.zenreren.onlinecloudclass.v523.MainActivityHeadMasterV523;
import com.zenreren.onlinecloudclass.v523.MainActivityV523;

import org.junit.Test;

public class VersionAnalysisActivityV5Test extends AuthTestBase {

    /** signs in and opens the router as the splash does; the name of the screen it starts */
    private String route(String account) throws Exception {
        signIn(account, "123456");
        LGInitConstans.setAppInit(true);
        open(new Intent(app, VersionAnalysisActivityV5.class));
        return awaitScreen(5);
    }

    @Test
    public void identityPicksTheHomeOfVersion523() throws Exception {
        // At version 6000 the account type decides: teacher, headmaster and student each get their
        // own home.
        serverVersion("6000");
        assertEquals(MainActivityV523.class.getName(), route("tea01"));
        assertEquals(MainActivityHeadMasterV523.class.getName(), route("hm01"));
        assertEquals(MainActivityV5.class.getName(), route("stu01"));
    }

    @Test
    public void versionPicksTheHomeGeneration() throws Exception {
        // Traced: 5350 gives MainActivity2, 5405 gives MainActivityV5 and 6500 gives
        // MainActivityV522, all for the same student.
        serverVersion("5350");
        assertEquals(MainActivity2.class.getName(), route("stu01"));
        serverVersion("5405");
        assertEquals(MainActivityV5.class.getName(), route("stu01"));
        serverVersion("6500");
        assertEquals(MainActivityV522.class.getName(), route("stu01"));
        // the Java platform: D70 and system 300 are found through BaseApi instead of SOAP
        Constant.IS_JAVA_ENV = true;
        serverVersion("5405");
        assertEquals(MainActivityV5.class.getName(), route("stu01"));
    }

    @Test
    public void aVersionLaterThanTenSecondsLeavesOnlyTheLogin() throws Exception {
        // The latch holds the versions route's answer for up to 30 seconds, so the router gets no
        // version within its ten seconds.
        java.util.concurrent.CountDownLatch late = new java.util.concurrent.CountDownLatch(1);
        server.getRouter().get("api/home/versions", request -> {
            late.await(30, java.util.concurrent.TimeUnit.SECONDS);
            return stubserver.StubResponse.json(com.google.gson.JsonParser.parseString("{\"code\":200,\"msg\":\"\",\"data\":\"5350\"}"));
        });
        signIn("stu01", "123456");
        LGInitConstans.setAppInit(true);
        VersionAnalysisActivityV5 router = open(new Intent(app, VersionAnalysisActivityV5.class));
        // Waiting 11 outlasts the ten-second limit, so the login screen is what the router starts.
        assertEquals(LoginActivity.class.getName(), awaitScreen(11));
        // Releasing the latch lets the late version arrive; "(none)" below means it starts no
        // second screen.
        late.countDown();
        assertEquals("(none)", awaitScreen(3));
        assertTrue(router.isFinishing());
    }

    @Test
    public void noUsableIdentityLogsOutToLoginAndAnUninitialisedAppRestarts() throws Exception {
        serverVersion("6000");
        // An empty Identities array leaves tea01 without an identity the router can use.
        server.getData().user("tea01").add("Identities", new JsonArray());
        assertEquals(LoginActivity.class.getName(), route("tea01"));
        // Logging out clears the token to an empty string.
        assertEquals("", CurrentUser.Token);

        LGInitConstans.setAppInit(false);
        open(new Intent(app, VersionAnalysisActivityV5.class));
        assertEquals(WelcomeActivity.class.getName(), awaitScreen(1));
    }
}
