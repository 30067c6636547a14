package com.zenreren.base.authentication.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zenreren.base.authentication.AuthTestBase;
import com.zenreren.base.authentication.R;
import com.zenreren.base.authentication.base.CurrentUser;
import com.zenreren.onlinecloudclass.v5.activity.VersionAnalysisActivityV5;

import org.junit.Test;

public class LoginActivityTest extends AuthTestBase {

    /** the login screen as the splash opens it (guide seen, nobody signed in) */
    private LoginActivity loginFromSplash() throws Exception {
        guideSeen();
        open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        Intent login = awaitStarted(5);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        return open(login);
    }

    private void submit(LoginActivity login, String account, String password) throws Exception {
        ((EditText) login.findViewById(R.id.serverText)).setText(baseUrl);
        ((EditText) login.findViewById(R.id.userNameText)).setText(account);
        ((EditText) login.findViewById(R.id.passwordText)).setText(password);
        login.findViewById(R.id.btnLogin).performClick();
        await(() -> !error(login).isEmpty() || login.isFinishing(), 5);
    }

    private static String error(LoginActivity login) {
        TextView error = login.findViewById(R.id.tv_error);
        return error.getVisibility() == View.VISIBLE ? error.getText().toString() : "";
    }

    @Test
    public void emptyOrWrongPasswordIsRefusedAndTheScreenStays() throws Exception {
        LoginActivity login = loginFromSplash();
        submit(login, "tea01", "");
        assertEquals("请输入密码", error(login));
        submit(login, "tea01", "654321");
        assertEquals("账号或密码错误", error(login));
        assertFalse(login.isFinishing());
        assertNull(nextStarted());
        assertEquals("", CurrentUser.Token);
    }

    @Test
    public void teacherSignsInAndTheSplashCallbackOpensTheRouter() throws Exception {
        LoginActivity login = loginFromSplash();
        submit(login, "tea01", "123456");
        assertTrue(login.isFinishing());
        assertEquals(VersionAnalysisActivityV5.class.getName(), awaitScreen(1));
        assertEquals("tea01", CurrentUser.UserID);
        assertEquals(1, CurrentUser.UserType);
        assertEquals("语文教研组", CurrentUser.GroupName);
        assertEquals(baseUrl, CurrentUser.SchoolUrl);
    }
}
