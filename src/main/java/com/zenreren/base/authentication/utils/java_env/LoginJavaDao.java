/*
 * Sends asynchronous GET requests to three base-platform endpoints and hands the parsed results
 * back on the main thread. Each public method asks baseUrl for the saved base address plus its
 * endpoint path, with the appid, access_token and current-user token query parameters added, then
 * adds its own parameters and passes the URL and a Gson target type to get. get queues the call on
 * the shared OkHttp client. Every outcome, success or any kind of failure, is posted through the
 * main-thread handler, so callbacks never run on OkHttp's worker threads. The client, handler and
 * Gson instance are static and shared by all calls.
 */
package com.zenreren.base.authentication.utils.java_env;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenreren.base.authentication.base.AddressOperater;
import com.zenreren.base.authentication.base.CurrentUser;
import com.zenreren.base.authentication.utils.java_env.bean.ScheduleBean;
import com.zenreren.base.authentication.utils.java_env.bean.SubServerBean;
import com.zenreren.base.authentication.utils.java_env.bean.TermBean;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Java 环境下的基础平台接口 (BaseApi on the base address). Each call is authenticated the OAuth way:
 * appid = the calling system's ID, access_token = its MD5 reversed, plus the user's token. Results come
 * back as LoginJavaResult on the main thread; onComplete always follows onSuccess/onFail.
 */
public class LoginJavaDao {

    /**
     * Cleanup that is needed after either outcome belongs in onComplete, because both the success
     * path and every failure path end with it.
     */
    public interface LoginDaoCallback<T> {
        void onSuccess(T t);

        void onFail(String message);

        void onComplete();
    }

    /**
     * One client is reused for all requests so its connection pool and threads are shared; a
     * request that cannot connect, or cannot read, within 10 seconds ends in onFailure.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .build();
    /**
     * Handler bound to the main looper; OkHttp calls back on its own threads, so every callback
     * invocation is posted through this handler.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Gson GSON = new Gson();

    /**
     * 获取子系统主服务器地址
     */
    public static void getSubSystemsMainServerBySubjectID(Context context, String appid, String accessToken,
                                                          String sysIDs,
                                                          LoginDaoCallback<LoginJavaResult<List<SubServerBean>>> callback) {
        HttpUrl url = baseUrl(context, "BaseApi/Global/GetSubSystemsMainServerBySubjectID", appid, accessToken, callback);
        // A null URL means baseUrl has already reported the failure to the callback, so the method
        // only returns and sends nothing.
        if (url == null) {
            return;
        }
        // subjectID is always sent, with an empty value; sysIDs is passed through exactly as the
        // caller gives it.
        url = url.newBuilder().addQueryParameter("sysIDs", sysIDs).addQueryParameter("subjectID", "").build();
        get(url, new TypeToken<LoginJavaResult<List<SubServerBean>>>() {
        }.getType(), callback);
    }

    /**
     * 获取学校当前学期信息
     */
    public static void getCurrentTermInfo(Context context, String appid, String accessToken, String schoolID,
                                          LoginDaoCallback<LoginJavaResult<TermBean>> callback) {
        HttpUrl url = baseUrl(context, "BaseApi/BaseInfo/GetCurrentTermInfo", appid, accessToken, callback);
        if (url == null) {
            return;
        }
        url = url.newBuilder().addQueryParameter("schoolID", schoolID).build();
        get(url, new TypeToken<LoginJavaResult<TermBean>>() {
        }.getType(), callback);
    }

    /**
     * 获取学校作息节次
     */
    public static void getScheduleHours(Context context, String appid, String accessToken, String schoolID,
                                        LoginDaoCallback<LoginJavaResult<List<ScheduleBean>>> callback) {
        HttpUrl url = baseUrl(context, "BaseApi/BaseInfo/GetScheduleHours", appid, accessToken, callback);
        if (url == null) {
            return;
        }
        url = url.newBuilder().addQueryParameter("schoolID", schoolID).build();
        get(url, new TypeToken<LoginJavaResult<List<ScheduleBean>>>() {
        }.getType(), callback);
    }

    private static HttpUrl baseUrl(Context context, String path, String appid, String accessToken,
                                   LoginDaoCallback<?> callback) {
        String address = new AddressOperater(context).getBaseAddress();
        // An empty saved address and an address that HttpUrl cannot parse, for example one without
        // an http or https scheme, both lead to the same no-server failure.
        HttpUrl base = TextUtils.isEmpty(address) ? null : HttpUrl.parse(address + path);
        if (base == null) {
            fail(callback, "没有配置服务器！");
            return null;
        }
        // CurrentUser.Token is read when the URL is built, so a request sends whatever token the
        // current user holds at that moment.
        return base.newBuilder()
                .addQueryParameter("appid", appid)
                .addQueryParameter("access_token", accessToken)
                .addQueryParameter("token", CurrentUser.Token)
                .build();
    }

    private static <T> void get(HttpUrl url, final Type type, final LoginDaoCallback<T> callback) {
        // enqueue runs the request on OkHttp's dispatcher threads, so this method returns at once
        // and the result arrives later through the callbacks below.
        CLIENT.newCall(new Request.Builder().url(url).get().build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Covers connection errors, timeouts and cancelled calls alike, all reported with
                // the same network-failure message.
                fail(callback, "网络连接失败");
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // A non-2xx status such as 404 counts as failure, with the status code
                    // appended to the message.
                    if (!response.isSuccessful() || response.body() == null) {
                        fail(callback, "请求失败：" + response.code());
                        return;
                    }
                    // The whole body is read as a string and parsed into the generic type captured
                    // by the caller's TypeToken; malformed JSON throws and ends in the catch
                    // below.
                    final T result = GSON.fromJson(response.body().string(), type);
                    // Gson returns null for an empty body, which is reported as no data rather
                    // than passed on to onSuccess.
                    if (result == null) {
                        fail(callback, "无数据");
                        return;
                    }
                    MAIN.post(() -> {
                        callback.onSuccess(result);
                        callback.onComplete();
                    });
                } catch (Exception e) {
                    fail(callback, "数据解析失败");
                } finally {
                    // The response is closed on every path, including failures and exceptions, so
                    // its connection goes back to the client's pool.
                    response.close();
                }
            }
        });
    }

    /**
     * Every failure goes through here, so onFail and onComplete always run together, in that
     * order, on the main thread.
     */
    private static void fail(final LoginDaoCallback<?> callback, final String message) {
        MAIN.post(() -> {
            callback.onFail(message);
            callback.onComplete();
        });
    }
}
