/*
 * Collects the server, account and password, checks that none is empty, and saves the server
 * address if it changed. It then runs the blocking login on a background thread and posts the
 * result back to the main thread. The callbacks and caller are taken once in onCreate from
 * LoginOperate's static slots, which the take calls also clear. mLogging and the disabled button
 * stop a second submit until the result arrives.
 */
package com.zenreren.base.authentication.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zenreren.base.authentication.R;
import com.zenreren.base.authentication.base.AddressOperater;
import com.zenreren.base.authentication.base.ExitBack;
import com.zenreren.base.authentication.base.LoginBack;
import com.zenreren.base.authentication.base.LoginOperate;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 登录页: server address, account and password. A successful login stores the user (LoginOperate)
 * and runs the LoginBack handed over by LoginOperate.goToLoginActivity; when the screen was opened
 * directly, or the screen that opened it has finished since, it restarts the app's launcher screen
 * instead (which goes on to the version router). An empty field or a refused login shows
 * the reason in tv_error and stays. Back runs the ExitBack (unless the caller allowed going back).
 */
public class LoginActivity extends BaseAuthenticationActivity {
    /**
     * Static and single-threaded, so logins from every instance of this screen run one after
     * another.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private EditText mServerText;
    private EditText mUserNameText;
    private EditText mPasswordText;
    private Button mBtnLogin;
    private TextView mTvError;

    private LoginOperate mOperate;
    private LoginBack mLoginBack;
    private ExitBack mExitBack;
    private boolean mCanBack;
    /**
     * Weak, so this screen does not keep the opening screen alive; it is null when nothing was
     * handed over through goToLoginActivity.
     */
    private WeakReference<Activity> mCaller;
    /**
     * Set just before the background task starts and reset in onLoginResult on the main thread.
     */
    private boolean mLogging;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        setContentView(R.layout.authentication_activity_login);
        // Each take call reads and clears its static slot, so a later instance of this screen,
        // including a recreated one, gets null callbacks and false for going back.
        mLoginBack = LoginOperate.takeLoginBack();
        mExitBack = LoginOperate.takeExitBack();
        mCanBack = LoginOperate.takeCanBack();
        mCaller = LoginOperate.takeCaller();
        mOperate = new LoginOperate(this);

        mServerText = findViewById(R.id.serverText);
        mUserNameText = findViewById(R.id.userNameText);
        mPasswordText = findViewById(R.id.passwordText);
        mBtnLogin = findViewById(R.id.btnLogin);
        mTvError = findViewById(R.id.tv_error);

        // Prefills the saved address, or "" when none is configured.
        mServerText.setText(new AddressOperater(this).getBaseAddress());
        mTvError.setVisibility(View.GONE);
        mBtnLogin.setOnClickListener(v -> login());
    }

    private void showError(String text) {
        mTvError.setText(text);
        mTvError.setVisibility(View.VISIBLE);
    }

    private void login() {
        if (mLogging) {
            return;
        }
        final String server = mServerText.getText().toString().trim();
        final String account = mUserNameText.getText().toString().trim();
        // The password is not trimmed, so leading or trailing spaces are part of it.
        final String password = mPasswordText.getText().toString();
        if (TextUtils.isEmpty(server)) {
            showError(getString(R.string.authentication_serverset_server_not_set));
            return;
        }
        if (TextUtils.isEmpty(account)) {
            showError(getString(R.string.authentication_login_input_accountIsNull));
            return;
        }
        if (TextUtils.isEmpty(password)) {
            showError(getString(R.string.authentication_login_input_passwordIsNull));
            return;
        }
        AddressOperater operater = new AddressOperater(this);
        if (!AddressOperater.formatAddress(server).equals(operater.getBaseAddress())) {
            try {
                operater.writeAddress(server);
            } catch (Exception e) {
                // A failed write (IOException or NameNotFoundException) stops here, before any
                // network call.
                showError(getString(R.string.authentication_serverset_write_fail));
                return;
            }
        }
        mTvError.setVisibility(View.GONE);
        mLogging = true;
        mBtnLogin.setEnabled(false);
        EXECUTOR.execute(() -> {
            // Runs on EXECUTOR; the message is built here from the same LoginOperate that just set
            // getLastMessage.
            final int result = mOperate.login(account, password);
            final String message = LoginOperate.messageOf(result, mOperate.getLastMessage());
            // Views may only be touched on the main thread, so the result is posted to the main
            // looper.
            new Handler(Looper.getMainLooper()).post(() -> onLoginResult(result, message));
        });
    }

    private void onLoginResult(int result, String message) {
        mLogging = false;
        mBtnLogin.setEnabled(true);
        // The guard state is reset first, so the screen is never left locked; the result is then
        // dropped if the screen is closing.
        if (isFinishing()) {
            return;
        }
        // Any code other than 1 (0 refused, -1 no network, -2 timeout, -3 no server) shows its
        // message, and the screen stays open for another try.
        if (result != 1) {
            showError(message);
            return;
        }
        Activity caller = mCaller == null ? null : mCaller.get();
        // The caller's callback runs only while that screen is alive and not finishing. Otherwise
        // NEW_TASK|CLEAR_TASK restarts the launcher in a fresh task. If there is no launch intent,
        // the screen just finishes.
        if (mLoginBack != null && caller != null && !caller.isFinishing()) {
            mLoginBack.loginSuccess();
        } else {
            Intent launch = getPackageManager().getLaunchIntentForPackage(getPackageName());
            if (launch != null) {
                launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(launch);
            }
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        // ExitBack runs only when going back is not allowed; the screen finishes in both cases.
        if (!mCanBack && mExitBack != null) {
            mExitBack.exit();
        }
        finish();
    }
}
