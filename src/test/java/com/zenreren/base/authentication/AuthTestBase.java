package com.zenreren.base.authentication;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.blankj.utilcode.util.SPUtils;

import com.zenreren.base.authentication.base.Constant;
import com.zenreren.base.authentication.base.CurrentUser;
import com.zenreren.base.authentication.base.FileManager;
import com.zenreren.base.authentication.utils.LGInitConstans;
import com.zenreren.common.util.ConstDefine;
import com.zenreren.testsupport.AppTestBase;

import org.junit.Before;
import org.robolectric.Shadows;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Base of the sign-in tests: each test starts as a freshly installed app (the statics the start chain
 * keeps between screens are cleared; preferences are cleared by Robolectric).
 */
public abstract class AuthTestBase extends AppTestBase {

    @Before
    public void freshApp() {
        CurrentUser.Token = "";
        CurrentUser.UserID = "";
        CurrentUser.UserType = -1;
        CurrentUser.SchoolUrl = "";
        FileManager.getInstence().clearMemory();
        Constant.IS_JAVA_ENV = false;
        Constant.LG_TK = "";
        ConstDefine.LG_IC = "";
        ConstDefine.LG_TK = "";
        ConstDefine.SchoolUrl = "";
        ConstDefine.IdentityCodeList.clear();
        LGInitConstans.setAppInit(false);
        // SPUtils keeps the preferences object of the first test's application
        SPUtils.getInstance().clear(true);
    }

    /**
     * Runs the main looper (100 ms of simulated time per step, letting background calls answer in
     * between) until the condition holds or the simulated seconds are used up.
     */
    protected boolean await(BooleanSupplier condition, int seconds) throws InterruptedException {
        for (int i = 0; i < seconds * 10; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(50);
        }
        return condition.getAsBoolean();
    }

    /** the next screen the app starts within the simulated seconds, or null */
    protected Intent awaitStarted(int seconds) throws InterruptedException {
        await(() -> Shadows.shadowOf(app).peekNextStartedActivity() != null, seconds);
        return nextStarted();
    }

    /** the class name of the next screen started within the simulated seconds */
    protected String awaitScreen(int seconds) throws InterruptedException {
        Intent next = awaitStarted(seconds);
        return next == null ? "(none)" : next.getComponent().getClassName();
    }

    /** as after the guide: the first-run flag is cleared */
    protected void guideSeen() {
        app.getSharedPreferences("first", Context.MODE_PRIVATE).edit()
                .putBoolean("BootPageActivityisFirst", false).commit();
    }

    /** the version the stand-in server reports (api/home/versions) */
    protected void serverVersion(String version) {
        server.getData().root().addProperty("version", version);
    }
}
