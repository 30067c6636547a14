package com.zenreren.onlinecloudclass.basic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenreren.base.authentication.utils.LGInitConstans;
import com.zenreren.onlinecloudclass.basic.activities.MainActivity2;
import com.zenreren.onlinecloudclass.v5.activity.VersionAnalysisActivityV5;
import com.zenreren.testsupport.AppTestBase;
import com.zenreren.wlzd.bodplay.ui.WlzdBodPlay2Activity;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Reaches the basic home the way the program does: sign-in, then the version router sends a 53xx version to MainActivity2. */
public abstract class BasicHomeTestBase extends AppTestBase {

    /** Signs in, lets the router read the version from the server's data and opens the home it starts. */
    protected MainActivity2 openHome(String account, String version) throws Exception {
        startProgram(account, version);
        Intent home = startedFor(MainActivity2.class);
        assertNotNull("the router opened no MainActivity2", home);
        MainActivity2 activity = open(home);
        idle(2);
        return activity;
    }

    /** Signs in and lets the version router read the version from the server's data, as the program's start does. */
    protected void startProgram(String account, String version) throws Exception {
        server.getData().root().addProperty("version", version);
        LGInitConstans.setAppInit(true); // as WelcomeActivity does when the app starts
        // no MQTT broker runs under the tests: the push service does not bind
        Shadows.shadowOf(app).declareComponentUnbindable(
                new ComponentName(app, "org.eclipse.paho.android.service.MqttService"));
        signIn(account, "123456");
        open(new Intent(app, VersionAnalysisActivityV5.class));
    }

    /** The next started Intent for the given screen, skipping others. */
    protected Intent startedFor(Class<? extends Activity> cls) {
        for (Intent i = nextStarted(); i != null; i = nextStarted()) {
            if (i.getComponent() != null && cls.getName().equals(i.getComponent().getClassName())) {
                return i;
            }
        }
        return null;
    }

    /** Runs the main looper until the condition holds (true) or the given seconds have passed (false). */
    protected boolean waitFor(java.util.function.BooleanSupplier condition, int seconds) throws InterruptedException {
        for (int i = 0; i < seconds; i++) {
            if (condition.getAsBoolean()) {
                return true;
            }
            idle(1);
        }
        return condition.getAsBoolean();
    }

    /** The next Intent started for an activity within the given seconds, or null. */
    protected Intent startedWithin(int seconds) throws InterruptedException {
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = nextStarted()) != null, seconds);
        return started[0];
    }

    /** The Intent started for the given screen within the given seconds, skipping others, or null. */
    protected Intent startedWithin(Class<? extends Activity> cls, int seconds) throws InterruptedException {
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = startedFor(cls)) != null, seconds);
        return started[0];
    }

    /**
     * Opens the on-demand player the app started and waits until it shows the course the server's detail call
     * answers (its time, which only that call gives, and the tabs built from it); fails on the "no course" dialog.
     */
    protected WlzdBodPlay2Activity openPlayer(Intent started, String time) throws Exception {
        assertNotNull("no player started", started);
        assertEquals(WlzdBodPlay2Activity.class.getName(), started.getComponent().getClassName());
        WlzdBodPlay2Activity player = open(started);
        waitFor(() -> texts(player).contains("上课资料"), 10);
        List<String> texts = texts(player);
        assertFalse(dialogTexts().toString(), dialogTexts().contains("抱歉，暂无课程资源~"));
        assertTrue(texts.toString(), texts.contains(time) && texts.contains("上课资料") && texts.contains("课后答疑"));
        return player;
    }

    /** Clicks the nearest clickable view holding the given text. */
    protected static boolean clickText(View root, String text) {
        TextView tv = find(root, text);
        for (View v = tv; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.hasOnClickListeners()) {
                return v.performClick();
            }
        }
        return false;
    }

    protected static TextView find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts of the latest dialog shown, or an empty list. */
    protected static List<String> dialogTexts() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d == null ? java.util.Collections.<String>emptyList() : texts(d.getWindow().getDecorView());
    }
}
