package com.zenreren.base.authentication.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.zenreren.base.authentication.activities.LoginActivity;
import com.zenreren.base.authentication.service.TokenService;
import com.zenreren.base.authentication.utils.MD5Util;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 登录操作：login, logout, restoring the saved login, user info and token checks against the login
 * service of the base address (Constant.URL_SUFFIX, i.e. UserMgr/Login/API/Login.ashx?method=..&params=..),
 * which answers JSON {"error":0,"msg":"","data":{...}}. error 0 is success, 1 a wrong account or
 * password, 3 an invalid token.
 * <p>
 * Result codes of the int methods: 1 success, 0 refused, -1 no network, -2 timeout, -3 no server set.
 * The blocking calls run the HTTP request on a worker thread, so they may also be called from the UI
 * thread.
 */
public class LoginOperate {
    private static final String SP_USER = "authentication_user";
    private static final int DEFAULT_TIMEOUT = 10 * 1000;
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    /** the callbacks handed to the login screen by goToLoginActivity */
    static LoginBack sLoginBack;
    static ExitBack sExitBack;
    static boolean sCanBack;
    static WeakReference<Activity> sCaller;

    private final Context mContext;
    private String mLastMessage = "";

    public LoginOperate(Context context) {
        this.mContext = context;
    }

    public String getLastMessage() {
        return mLastMessage;
    }

    // ------------------------------------------------------------------ login / logout

    /**
     * 账号密码登录。On success the user and token are stored (CurrentUser and preferences) and the token
     * check starts.
     */
    public int login(String userID, String password) {
        String address = new AddressOperater(mContext).getBaseAddress();
        if (TextUtils.isEmpty(address)) {
            mLastMessage = "没有配置服务器！";
            return -3;
        }
        String params = userID + "|" + MD5Util.getMD5(password);
        Result r = call(address, "Login", params, DEFAULT_TIMEOUT);
        if (r.code != 1) {
            return r.code;
        }
        if (r.json.optInt(Constant.PARSE_ERROR, -1) != 0) {
            mLastMessage = r.json.optString("msg", "账号或密码错误");
            return 0;
        }
        JSONObject data = r.json.optJSONObject(Constant.PARSE_DATA);
        if (data == null || TextUtils.isEmpty(data.optString("Token"))) {
            mLastMessage = "登录失败";
            return 0;
        }
        fillUser(data, address);
        saveUser();
        startService();
        return 1;
    }

    /**
     * 退出登录：tells the server, then clears the stored user.
     */
    public int logOut() {
        String address = new AddressOperater(mContext).getBaseAddress();
        if (TextUtils.isEmpty(address)) {
            return -3;
        }
        stopService();
        String token = CurrentUser.Token;
        if (!TextUtils.isEmpty(token)) {
            Result r = call(address, "Logout", token, DEFAULT_TIMEOUT);
            if (r.code != 1) {
                return r.code;
            }
            int error = r.json.optInt(Constant.PARSE_ERROR, -1);
            // 3: the token was already invalid, which is a logged-out state as well
            if (error != 0 && error != 3) {
                return 0;
            }
        }
        clearUser();
        return 1;
    }

    // ------------------------------------------------------------------ saved state

    /**
     * 重新读取保存的登录信息到 CurrentUser
     */
    public void reLoginReWrite() {
        SharedPreferences sp = mContext.getSharedPreferences(SP_USER, Context.MODE_PRIVATE);
        CurrentUser.Token = sp.getString("Token", "");
        CurrentUser.UserID = sp.getString("UserID", "");
        CurrentUser.UserName = sp.getString("UserName", "");
        CurrentUser.UserType = sp.getInt("UserType", -1);
        CurrentUser.SchoolID = sp.getString("SchoolID", "");
        String schoolUrl = sp.getString("SchoolUrl", "");
        if (!TextUtils.isEmpty(schoolUrl)) {
            CurrentUser.SchoolUrl = schoolUrl;
        }
        CurrentUser.PhotoPath = sp.getString("PhotoPath", "");
        CurrentUser.GroupID = sp.getString("GroupID", "");
        CurrentUser.GroupName = sp.getString("GroupName", "");
        CurrentUser.GradeID = sp.getString("GradeID", "");
        CurrentUser.GradeName = sp.getString("GradeName", "");
        Constant.LG_TK = CurrentUser.Token;
    }

    /**
     * 当前用户状态：1 logged in and the token was confirmed by the server (user info refreshed),
     * 2 logged in with the saved user but the server could not be reached, 0 not logged in (no saved
     * token, or the server refused it), -3 no server set.
     */
    public int getCurrentUserState() {
        if (TextUtils.isEmpty(CurrentUser.Token)) {
            reLoginReWrite();
        }
        if (TextUtils.isEmpty(CurrentUser.Token)) {
            return 0;
        }
        String address = new AddressOperater(mContext).getBaseAddress();
        if (TextUtils.isEmpty(address)) {
            return -3;
        }
        int r = getUserInfo(address);
        if (r == 1) {
            startService();
            return 1;
        }
        if (r == -1 || r == -2) {
            return 2;
        }
        clearUser();
        return 0;
    }

    /**
     * 用当前 Token 获取用户信息 from the server at url (the base or school address).
     *
     * @return 1 success, 0 refused (invalid token), -1 no network, -2 timeout
     */
    public int getUserInfo(String url) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(CurrentUser.Token)) {
            return 0;
        }
        String address = AddressOperater.formatAddress(url);
        Result r = call(address, "GetUserInfo", CurrentUser.Token, DEFAULT_TIMEOUT);
        if (r.code != 1) {
            return r.code;
        }
        if (r.json.optInt(Constant.PARSE_ERROR, -1) != 0) {
            mLastMessage = r.json.optString("msg");
            return 0;
        }
        JSONObject data = r.json.optJSONObject(Constant.PARSE_DATA);
        if (data == null) {
            return 0;
        }
        String token = CurrentUser.Token;
        fillUser(data, address);
        if (TextUtils.isEmpty(CurrentUser.Token)) {
            CurrentUser.Token = token;
        }
        saveUser();
        TokenManager.getInstance().infoRefresh();
        return 1;
    }

    /**
     * 校验当前 Token: 1 valid, 0 invalid, -1/-2 not reachable, -3 no server set.
     */
    public int checkToken() {
        String address = new AddressOperater(mContext).getBaseAddress();
        if (TextUtils.isEmpty(address)) {
            return -3;
        }
        if (TextUtils.isEmpty(CurrentUser.Token)) {
            return 0;
        }
        Result r = call(address, "TokenCheck", CurrentUser.Token, DEFAULT_TIMEOUT);
        if (r.code != 1) {
            return r.code;
        }
        return r.json.optInt(Constant.PARSE_ERROR, -1) == 0 ? 1 : 0;
    }

    /**
     * 服务器地址校验: asks the address for its base server (Service_Basic.asmx sub-system D00).
     *
     * @return 1 the address answers as a server, 0 it does not, -1 no network, -2 timeout
     */
    public int addressCheck(String url, int timeoutMs) {
        if (TextUtils.isEmpty(url)) {
            return 0;
        }
        final String checkUrl = AddressOperater.formatAddress(url)
                + "Base/WS/Service_Basic.asmx/WS_G_GetSubSystemServerInfo?sysID=D00&subjectID=";
        try {
            String body = get(checkUrl, timeoutMs);
            return body != null && body.contains("<ArrayOfString") ? 1 : 0;
        } catch (SocketTimeoutException e) {
            return -2;
        } catch (UnknownHostException | ConnectException e) {
            return -1;
        } catch (IOException e) {
            return 0;
        }
    }

    // ------------------------------------------------------------------ screens

    /**
     * 打开登录页。loginBack runs after a successful login; exitBack when the user leaves the login
     * page with back (unless isCanBack, then back just returns to the previous screen). loginBack is
     * the calling screen's own: it runs only while that screen has not finished.
     */
    public void goToLoginActivity(Activity activity, LoginBack loginBack, ExitBack exitBack, boolean isCanBack) {
        sLoginBack = loginBack;
        sExitBack = exitBack;
        sCanBack = isCanBack;
        sCaller = new WeakReference<>(activity);
        Intent intent = new Intent(activity, LoginActivity.class);
        activity.startActivity(intent);
    }

    public static LoginBack takeLoginBack() {
        LoginBack back = sLoginBack;
        sLoginBack = null;
        return back;
    }

    public static ExitBack takeExitBack() {
        ExitBack back = sExitBack;
        sExitBack = null;
        return back;
    }

    public static boolean takeCanBack() {
        boolean canBack = sCanBack;
        sCanBack = false;
        return canBack;
    }

    public static WeakReference<Activity> takeCaller() {
        WeakReference<Activity> caller = sCaller;
        sCaller = null;
        return caller;
    }

    /**
     * 登录对话框 (re-login over the current screen, e.g. after the token became invalid).
     *
     * @param cancelable   whether the dialog may be closed without logging in (then exitBack runs)
     * @param tokenInvalid whether to tell the user that the previous login is no longer valid
     */
    public void openLoginDialog(final LoginBack loginBack, boolean cancelable, boolean tokenInvalid, final ExitBack exitBack) {
        final Context ctx = mContext;
        LinearLayout layout = new LinearLayout(ctx);
        layout.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * ctx.getResources().getDisplayMetrics().density);
        layout.setPadding(pad, pad, pad, 0);
        final EditText account = new EditText(ctx);
        account.setHint("账号");
        account.setText(CurrentUser.UserID);
        final EditText password = new EditText(ctx);
        password.setHint("密码");
        password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        layout.addView(account);
        layout.addView(password);
        final AlertDialog dialog = new AlertDialog.Builder(ctx)
                .setTitle(tokenInvalid ? "登录信息已失效，请重新登录" : "登录")
                .setView(layout)
                .setCancelable(cancelable)
                .setOnCancelListener(d -> {
                    if (exitBack != null) {
                        exitBack.exit();
                    }
                })
                .setPositiveButton("登录", null)
                .setNegativeButton("退出", (d, which) -> {
                    d.dismiss();
                    if (exitBack != null) {
                        exitBack.exit();
                    }
                })
                .create();
        dialog.setOnShowListener(d -> dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            final String id = account.getText().toString().trim();
            final String pwd = password.getText().toString();
            if (TextUtils.isEmpty(id) || TextUtils.isEmpty(pwd)) {
                Toast.makeText(ctx, "账号和密码不能为空", Toast.LENGTH_SHORT).show();
                return;
            }
            EXECUTOR.execute(() -> {
                final int result = login(id, pwd);
                new Handler(Looper.getMainLooper()).post(() -> {
                    if (result == 1) {
                        dialog.dismiss();
                        if (loginBack != null) {
                            loginBack.loginSuccess();
                        }
                    } else {
                        Toast.makeText(ctx, messageOf(result, mLastMessage), Toast.LENGTH_SHORT).show();
                    }
                });
            });
        }));
        dialog.show();
    }

    /**
     * 停止 Token 校验服务
     */
    public void stopService() {
        TokenService.isCheck = false;
        try {
            mContext.stopService(new Intent(mContext, TokenService.class));
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    private void startService() {
        TokenService.isCheck = true;
        try {
            mContext.startService(new Intent(mContext, TokenService.class));
        } catch (RuntimeException e) {
            // e.g. not allowed while the app is in the background; the next screen retries
            e.printStackTrace();
        }
    }

    /**
     * Text for a result code of login().
     */
    public static String messageOf(int result, String serverMessage) {
        switch (result) {
            case 0:
                return TextUtils.isEmpty(serverMessage) ? "账号或密码错误" : serverMessage;
            case -1:
                return "网络连接失败";
            case -2:
                return "网络连接超时";
            case -3:
                return "没有配置服务器！";
            default:
                return "登录失败";
        }
    }

    // ------------------------------------------------------------------ storage

    private void fillUser(JSONObject data, String address) {
        CurrentUser.Token = data.optString("Token", CurrentUser.Token);
        CurrentUser.UserID = data.optString("UserID");
        CurrentUser.UserName = data.optString("UserName");
        CurrentUser.UserType = data.optInt("UserType", -1);
        CurrentUser.SchoolID = data.optString("SchoolID");
        String schoolUrl = data.optString("SchoolUrl");
        CurrentUser.SchoolUrl = TextUtils.isEmpty(schoolUrl) ? address : schoolUrl;
        CurrentUser.PhotoPath = data.optString("PhotoPath");
        CurrentUser.GroupID = data.optString("GroupID");
        CurrentUser.GroupName = data.optString("GroupName");
        CurrentUser.GradeID = data.optString("GradeID");
        CurrentUser.GradeName = data.optString("GradeName");
        Constant.LG_TK = CurrentUser.Token;
    }

    private void saveUser() {
        mContext.getSharedPreferences(SP_USER, Context.MODE_PRIVATE).edit()
                .putString("Token", CurrentUser.Token)
                .putString("UserID", CurrentUser.UserID)
                .putString("UserName", CurrentUser.UserName)
                .putInt("UserType", CurrentUser.UserType)
                .putString("SchoolID", CurrentUser.SchoolID)
                .putString("SchoolUrl", CurrentUser.SchoolUrl)
                .putString("PhotoPath", CurrentUser.PhotoPath)
                .putString("GroupID", CurrentUser.GroupID)
                .putString("GroupName", CurrentUser.GroupName)
                .putString("GradeID", CurrentUser.GradeID)
                .putString("GradeName", CurrentUser.GradeName)
                .apply();
    }

    private void clearUser() {
        mContext.getSharedPreferences(SP_USER, Context.MODE_PRIVATE).edit().clear().apply();
        CurrentUser.clear();
        Constant.LG_TK = "";
    }

    // ------------------------------------------------------------------ http

    private static class Result {
        int code;
        JSONObject json;
    }

    private Result call(String address, String method, String params, int timeoutMs) {
        Result result = new Result();
        try {
            String url = address + Constant.URL_SUFFIX + "?method=" + method
                    + "&params=" + URLEncoder.encode(params, "UTF-8");
            String body = get(url, timeoutMs);
            if (body == null) {
                result.code = 0;
                mLastMessage = "服务器无响应";
                return result;
            }
            result.json = new JSONObject(body);
            result.code = 1;
        } catch (SocketTimeoutException e) {
            result.code = -2;
        } catch (UnknownHostException | ConnectException e) {
            result.code = -1;
        } catch (IOException e) {
            result.code = -1;
        } catch (JSONException e) {
            mLastMessage = "服务器返回数据格式错误";
            result.code = 0;
        }
        return result;
    }

    /**
     * GET on a worker thread (so it may be called from the UI thread); the body, or null when the
     * answer is not 2xx.
     */
    private static String get(final String url, final int timeoutMs) throws IOException {
        Future<String> future = EXECUTOR.submit(new Callable<String>() {
            @Override
            public String call() throws Exception {
                OkHttpClient client = new OkHttpClient.Builder()
                        .connectTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                        .readTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                        .build();
                try (Response response = client.newCall(new Request.Builder().url(url).get().build()).execute()) {
                    if (!response.isSuccessful() || response.body() == null) {
                        return null;
                    }
                    return response.body().string();
                }
            }
        });
        try {
            return future.get(timeoutMs * 2L + 1000, TimeUnit.MILLISECONDS);
        } catch (TimeoutException e) {
            future.cancel(true);
            throw new SocketTimeoutException("timeout");
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IOException(e);
        } catch (ExecutionException e) {
            Throwable cause = e.getCause();
            if (cause instanceof IOException) {
                throw (IOException) cause;
            }
            throw new IOException(cause);
        }
    }
}
