package com.zenreren.tyjx.liveplay.v522;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.allen.library.manage.RxUrlManager;
import com.zenreren.common.util.ConstDefine;
import com.zenreren.testsupport.AppTestBase;
import com.zenreren.tyjx.liveplay.util.DaniuPlayer;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.List;

/** The V5.2.2 live screen as the V5.2.2 home's course lists open it (extras SCHEDULE_ID, COURSE_TYPE). */
public class TyjxLiveActivityV522Test extends AppTestBase {

    private TyjxLiveActivityV522 openLive(String scheduleId) throws Exception {
        signIn("stu01", "123456");
        // the state the V5.2.2 home leaves: the D70 address, set as the default of RxHttpUtils
        ConstDefine.WebUrl = baseUrl;
        ConstDefine.ENV_VERSION = 6500;
        RxUrlManager.getInstance().clear().setUrl(ConstDefine.WebUrl);
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        TyjxLiveActivityV522.enterIn(home, scheduleId, 1, 2);
        Intent started = nextStarted();
        assertEquals(TyjxLiveActivityV522.class.getName(), started.getComponent().getClassName());
        TyjxLiveActivityV522 activity = open(started);
        idle(2);
        return activity;
    }

    @Test
    public void liveCoursePlaysTheFirstRouteAtItsFirstDefinition() throws Exception {
        TyjxLiveActivityV522 activity = openLive("SCH-1002");
        List<String> texts = texts(activity);
        assertTrue(texts.toString(), texts.contains("一元一次方程"));
        assertTrue(texts.toString(), texts.contains("合成画面"));
        assertTrue(texts.toString(), texts.contains("标清"));
        Field f = TyjxLiveActivityV522.class.getDeclaredField("mGiraffePlayer");
        f.setAccessible(true);
        DaniuPlayer player = (DaniuPlayer) f.get(activity);
        assertTrue(player.getUrl(), player.getUrl().endsWith("live/R-102/cmb_480P.flv"));
        assertTrue(player.isPlaying());
    }

    @Test
    public void unknownScheduleOffersOnlyExit() throws Exception {
        TyjxLiveActivityV522 activity = openLive("SCH-9999");
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
        List<String> texts = texts(dialog.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("退出"));
        clickText(dialog.getWindow().getDecorView(), "退出");
        idle(1);
        assertTrue(activity.isFinishing());
    }

    private static boolean clickText(android.view.View view, String text) {
        if (view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText())) {
            return view.performClick();
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                if (clickText(((android.view.ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
