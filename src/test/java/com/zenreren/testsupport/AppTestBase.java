package com.zenreren.testsupport;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zenreren.base.authentication.base.AddressOperater;
import com.zenreren.base.authentication.base.LoginOperate;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import stubserver.StubServer;

/**
 * Base of the app's tests: starts the stand-in server on a free localhost port for each test, and opens screens the
 * way the program does (by the Intent a screen starts), with the main looper run between steps. The device's part (the
 * manifest's content providers, the services the app starts or binds) is done by {@link DeviceHost}.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceHost.ContextShadow.class)
public abstract class AppTestBase {
    protected Application app;
    protected StubServer server;
    protected String baseUrl;

    @Before
    public void startServer() throws Exception {
        app = RuntimeEnvironment.getApplication();
        DeviceHost.start(app);
        server = new StubServer();
        baseUrl = server.start();
    }

    @After
    public void stopServer() {
        DeviceHost.stop();
        server.stop();
    }

    /** Points the app at the stand-in server and signs in through the app's own LoginOperate. */
    protected void signIn(String account, String password) throws Exception {
        new AddressOperater(app).writeAddress(baseUrl);
        int result = new LoginOperate(app).login(account, password);
        if (result != 1) {
            throw new AssertionError("sign-in of " + account + " answered " + result);
        }
    }

    /** puts the device on the school's Wi-Fi at 127.0.0.1 (the classroom's messages count only there) */
    protected void onSchoolWifi() {
        ConnectivityManager network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        Shadows.shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.ipAddress = 0x0100007f;
        Shadows.shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setDhcpInfo(dhcp);
    }

    /** Creates, starts and resumes the activity an Intent names, then runs the main looper. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T open(Intent intent) throws Exception {
        Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        idle(1);
        return activity;
    }

    /** The next Intent the app started for an activity, or null. */
    protected Intent nextStarted() {
        return Shadows.shadowOf(app).getNextStartedActivity();
    }

    /** Runs the main looper for the given seconds of simulated time, letting background calls answer. */
    protected void idle(int seconds) throws InterruptedException {
        for (int i = 0; i < seconds * 10; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /** Runs the main looper until the condition holds or the real time is up; returns the last check. */
    protected boolean waitFor(int realSeconds, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + realSeconds * 1000L;
        while (System.currentTimeMillis() < end) {
            if (condition.call()) {
                return true;
            }
            idle(1);
        }
        return condition.call();
    }

    /** Serves every media source the app's players open as a 45-minute video (Robolectric's MediaPlayer knows
     *  none) and returns the list each opened source is added to. */
    protected static List<String> media() {
        List<String> opened = new java.util.concurrent.CopyOnWriteArrayList<>();
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> {
            opened.add(org.robolectric.util.ReflectionHelpers.getField(source, "dataSource"));
            return new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(45 * 60 * 1000, 1);
        });
        return opened;
    }

    /** A laid-out text field isn't squeezed: it is as tall as it measures at its width with no height limit, so the
     *  typed text shows whole. */
    protected static void assertNotSqueezed(View field) {
        int height = field.getHeight();
        field.measure(View.MeasureSpec.makeMeasureSpec(field.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        org.junit.Assert.assertTrue(height + " < " + field.getMeasuredHeight(), height >= field.getMeasuredHeight());
    }

    /** The texts of all shown TextViews under a view. */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    /** An FLV recording of 1,000,000 bytes at vod/301/lesson.flv, with its inner and outer addresses, as the
     *  attachment answers list it. */
    protected JsonObject flvRecording(String pathFlag) {
        JsonObject recording = new JsonObject();
        recording.addProperty("name", "语文录像.flv");
        recording.addProperty("resFlag", 1);
        recording.addProperty("pathFlag", pathFlag);
        recording.addProperty("size", 1_000_000);
        recording.addProperty("url", baseUrl + "vod/301/lesson.flv");
        JsonObject urls = new JsonObject();
        urls.addProperty("innerHttp", baseUrl + "vod/301/lesson.flv");
        urls.addProperty("outerHttp", baseUrl + "vod/301/lesson.flv");
        recording.add("urlList", urls);
        return recording;
    }

    /** Gives the served course the CDN's signing parameters, and has {@code attachmentRoute} answer with the
     *  recording alone. */
    protected void serveOnTheCdn(JsonObject course, String attachmentRoute, JsonObject recording) {
        JsonObject cdn = new JsonObject();
        cdn.addProperty("domainName", "127.0.0.1");
        cdn.addProperty("authKey", "key");
        cdn.addProperty("validTime", 3600);
        course.add("cdnParams", cdn);
        server.getRouter().get(attachmentRoute, request -> {
            JsonArray list = new JsonArray();
            list.add(recording);
            JsonObject out = new JsonObject();
            out.addProperty("code", 0);
            out.addProperty("message", "");
            out.add("data", list);
            return stubserver.StubResponse.json(out);
        });
    }

    /** Drags a player's seek bar (0..1000) to {@code progress} as a finger would, and lets a second pass. */
    protected void dragSeekBar(Activity player, int progress) throws InterruptedException {
        android.widget.SeekBar seekbar = player.findViewById(com.zenreren.wlzd.bodplay.R.id.seekbar);
        android.widget.SeekBar.OnSeekBarChangeListener drag = Shadows.shadowOf(seekbar).getOnSeekBarChangeListener();
        drag.onStartTrackingTouch(seekbar);
        seekbar.setProgress(progress);
        drag.onProgressChanged(seekbar, progress, true);
        drag.onStopTrackingTouch(seekbar);
        idle(1);
    }

    protected static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    private static void collect(View view, List<String> out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
