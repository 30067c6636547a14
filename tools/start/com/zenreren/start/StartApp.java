package com.zenreren.start;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.zenreren.base.authentication.activities.LoginActivity;
import com.zenreren.onlinecloudclass.v522.Activity.BootPageActivityV522;
import com.zenreren.testsupport.DeviceHost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/**
 * The README's start command: starts the stand-in server (stubs/server) on a free localhost port and prints its
 * address, then opens the app the way a user would, through the manifest's launcher intent, with the app's own
 * Application class under Robolectric, runs the main looper, follows each screen the app opens, and prints which
 * screen shows with its visible texts and those of the latest dialog while it shows; writes a PNG of the last
 * screen to target/screen.png.
 * With -Dstart.account=ID it also plays the user: on the guide it taps "立即体验" and agrees to the privacy terms,
 * on the login screen it enters the stand-in server's address, the account and -Dstart.password (default 123456).
 * The device's part (the manifest's content providers, the services the app starts or binds) is done by DeviceHost,
 * as in the tests.
 * Run: mvn test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false [-Dstart.seconds=5] [-Dstart.account=stu01]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = DeviceHost.ContextShadow.class)
public class StartApp {
    private StubServer server;

    @After
    public void stopServer() {
        DeviceHost.stop();
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void start() throws Exception {
        server = new StubServer();
        String baseUrl = server.start();
        System.out.println("stand-in server: " + baseUrl + " (accounts tea01, hm01, stu01, par01, stu11, adm01; password 123456)");
        String account = System.getProperty("start.account", "");
        String password = System.getProperty("start.password", "123456");

        android.app.Application app = RuntimeEnvironment.getApplication();
        // the device is on Wi-Fi: Robolectric's WifiManager has no DHCP info unless given one, and the homes read
        // the Wi-Fi address (NetworkUtils.getIpAddressByWifi); without it the home's first page throws, and once the
        // user has agreed to the privacy terms Bugly's crash handler ends the process (System.exit) with no trace
        Shadows.shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setDhcpInfo(new DhcpInfo());
        DeviceHost.start(app);
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        long seconds = Long.getLong("start.seconds", 5);
        Activity shown = null;
        for (int step = 0; intent != null && step < 10; step++) {
            Class<?> cls = Class.forName(intent.getComponent().getClassName());
            try {
                @SuppressWarnings("unchecked")
                Activity activity = Robolectric.buildActivity((Class<Activity>) cls, intent).setup().get();
                shown = activity;
                settle(app, seconds);
                print(activity);
                if (!account.isEmpty() && Shadows.shadowOf(app).peekNextStartedActivity() == null) {
                    actAsUser(activity, baseUrl, account, password);
                    settle(app, seconds);
                    if (Shadows.shadowOf(app).peekNextStartedActivity() == null) {
                        print(activity);
                    }
                }
            } catch (Throwable t) {
                System.out.println("screen " + cls.getName() + " failed: " + t);
                break;
            }
            intent = Shadows.shadowOf(app).getNextStartedActivity();
        }
        if (shown != null) {
            View decor = shown.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1),
                    Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            File out = new File("target/screen.png");
            try (FileOutputStream stream = new FileOutputStream(out)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            }
            System.out.println("picture: " + out.getAbsolutePath());
        }
    }

    /**
     * Runs the main looper for the given seconds of simulated time in small steps, so the app's calls to the
     * stand-in server answer in between; stops early once the screen has started the next one.
     */
    private static void settle(android.app.Application app, long seconds) throws InterruptedException {
        for (int i = 0; i < seconds * 10; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (Shadows.shadowOf(app).peekNextStartedActivity() != null) {
                return;
            }
            Thread.sleep(30);
        }
    }

    /** what a new user does on the guide and the login screen */
    private static void actAsUser(Activity activity, String baseUrl, String account, String password) {
        if (activity instanceof BootPageActivityV522) {
            ((ViewPager) activity.findViewById(com.zenreren.onlinecloudclass.R.id.vp_baseframework_activity_bootpage_activity_pager))
                    .setCurrentItem(2, false);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            View enter = activity.findViewById(com.zenreren.onlinecloudclass.R.id.ctv_baseframework_activity_bootpage_three_enter);
            System.out.println("  user taps: " + ((TextView) enter).getText());
            enter.performClick();
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Dialog privacy = ShadowDialog.getLatestDialog();
            if (privacy != null && privacy.isShowing()) {
                View agree = privacy.findViewById(com.zenreren.onlinecloudclass.R.id.tv_agree);
                System.out.println("  user taps: " + ((TextView) agree).getText());
                agree.performClick();
            }
        } else if (activity instanceof LoginActivity) {
            System.out.println("  user enters: " + baseUrl + ", " + account + ", ******");
            ((EditText) activity.findViewById(com.zenreren.base.authentication.R.id.serverText)).setText(baseUrl);
            ((EditText) activity.findViewById(com.zenreren.base.authentication.R.id.userNameText)).setText(account);
            ((EditText) activity.findViewById(com.zenreren.base.authentication.R.id.passwordText)).setText(password);
            activity.findViewById(com.zenreren.base.authentication.R.id.btnLogin).performClick();
        }
    }

    private static void print(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        System.out.println("screen: " + activity.getClass().getName() + (activity.isFinishing() ? " (finishing)" : ""));
        for (String text : texts) {
            System.out.println("  text: " + text);
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            texts.clear();
            collect(dialog.getWindow().getDecorView(), texts);
            System.out.println("  dialog:");
            for (String text : texts) {
                System.out.println("    text: " + text);
            }
        }
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                texts.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
