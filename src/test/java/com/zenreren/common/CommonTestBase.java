package com.zenreren.common;

import android.content.Intent;

import com.allen.library.manage.RxUrlManager;
import com.zenreren.common.util.ConstDefine;
import com.zenreren.testsupport.AppTestBase;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Shadows;

/**
 * Base of the common foundation's tests: the addresses the app keeps in static fields.
 */
public abstract class CommonTestBase extends AppTestBase {
    private String webUrl;
    private String homeworkUrl;
    private String defaultApiUrl;

    /** The addresses the app keeps in static fields: the next test starts from the same ones. */
    @Before
    public void keepAddresses() {
        webUrl = ConstDefine.WebUrl;
        homeworkUrl = ConstDefine.YU_PING_TAI_HOMEWORK_URL;
        defaultApiUrl = RxUrlManager.getInstance().getUrl();
    }

    @After
    public void restoreAddresses() {
        ConstDefine.WebUrl = webUrl;
        ConstDefine.YU_PING_TAI_HOMEWORK_URL = homeworkUrl;
        RxUrlManager.getInstance().clear();
        if (defaultApiUrl != null) {
            RxUrlManager.getInstance().setUrl(defaultApiUrl);
        }
    }

    /** The text of the latest toast (a plain one, or the text view of a custom one), or null. */
    protected static String latestToast() {
        String text = org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        if (text == null && toast != null && toast.getView() != null) {
            java.util.List<String> shown = texts(toast.getView());
            text = shown.isEmpty() ? null : shown.get(0);
        }
        return text;
    }

    /** The texts under a view laid out at a phone's full size (a player gives its tab pages only the space below the video). */
    protected static java.util.List<String> shown(android.view.View view) {
        view.measure(android.view.View.MeasureSpec.makeMeasureSpec(720, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1600, android.view.View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 720, 1600);
        return texts(view);
    }

    /** The first text view under a view that shows the text, or null. */
    protected static android.view.View withText(android.view.View view, String text) {
        if (view instanceof android.widget.TextView && text.equals(((android.widget.TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                android.view.View found = withText(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Whether a toast with the text was shown so far (plain toasts, and the custom views of blankj's ToastUtils). */
    protected boolean toasted(String text) {
        if (org.robolectric.shadows.ShadowToast.showedToast(text)) {
            return true;
        }
        for (android.widget.Toast toast : Shadows.shadowOf(app).getShownToasts()) {
            if (toast.getView() != null && withText(toast.getView(), text) != null) {
                return true;
            }
        }
        return false;
    }

    /** The "LiveNewMsg" broadcasts the app sent so far that carry the extra (a copy of the list: the app's receive
     *  threads broadcast while it is read). */
    protected String pushed(String extra) {
        for (Intent intent : new java.util.ArrayList<>(Shadows.shadowOf(app).getBroadcastIntents())) {
            if ("LiveNewMsg".equals(intent.getAction()) && intent.hasExtra(extra)) {
                return intent.getStringExtra(extra);
            }
        }
        return null;
    }
}
