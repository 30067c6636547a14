package com.zenreren.onlinecloudclass.v5;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;

import com.zenreren.base.authentication.utils.LGInitConstans;
import com.zenreren.onlinecloudclass.v5.activity.VersionAnalysisActivityV5;
import com.zenreren.testsupport.AppTestBase;

import org.junit.Before;
import org.robolectric.Shadows;

/** The V5 / V522 homes' tests: the device a home needs (Wi-Fi DHCP info; its services are the test host's) and
 *  the way the program reaches a home — sign-in, then the version router's next screen. */
public abstract class HomeTestBase extends AppTestBase {

    @Before
    public void device() {
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        Shadows.shadowOf(wifi).setDhcpInfo(new DhcpInfo());
    }

    /** Signs in and runs the version router; returns the Intent of the screen it starts. */
    protected Intent routeAfterSignIn(String account) throws Exception {
        signIn(account, "123456");
        LGInitConstans.setAppInit(true);
        open(new Intent(app, VersionAnalysisActivityV5.class));
        idle(2);
        Intent next = nextStarted();
        while (next != null && next.getComponent() != null
                && next.getComponent().getClassName().equals(VersionAnalysisActivityV5.class.getName())) {
            next = nextStarted();
        }
        return next;
    }

    /** Signs in, routes, and opens the home the router starts. */
    protected <T extends Activity> T home(String account) throws Exception {
        Intent next = routeAfterSignIn(account);
        if (next == null) {
            throw new AssertionError("the router started nothing");
        }
        T home = open(next);
        idle(3);
        return home;
    }

    /** Shows the home's page that many from the end of its pager, as the bottom bar's tab does (1 Mine, 2 Study). */
    protected void showPage(Activity home, int fromEnd) throws Exception {
        androidx.viewpager.widget.ViewPager pager = home.findViewById(com.zenreren.onlinecloudclass.R.id.view_pager2);
        pager.setCurrentItem(pager.getAdapter().getCount() - fromEnd);
        idle(1);
    }

    /** Taps the view and opens the screen the tap starts, which must be the given one. */
    protected <T extends Activity> T tapAndOpen(android.view.View view, Class<T> screen) throws Exception {
        view.performClick();
        Intent started = nextStarted();
        org.junit.Assert.assertEquals(screen.getName(), started.getComponent().getClassName());
        return open(started);
    }

    /** Types a word into a search page's box, searches and returns the page's texts once the answer is shown. */
    protected java.util.List<String> search(Activity screen, android.widget.EditText input, String word) throws Exception {
        input.setText(word);
        input.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        idle(2);
        return texts(screen);
    }

    /** A search page after a search: the history (tip, tags, clear) is not shown, and the shown view (the result
     *  list or the empty message) starts on screen below the search box. The box is as tall as its text field, so
     *  typing did not grow it, and its clear button shows a picture at the field's end, in the same row. The field
     *  has the height its text needs. */
    protected static void assertResultsBelowSearchBox(Activity screen, android.view.View shown) {
        org.junit.Assert.assertFalse(screen.findViewById(com.zenreren.onlinecloudclass.R.id.tv_tip).isShown()
                || screen.findViewById(com.zenreren.onlinecloudclass.R.id.listView).isShown()
                || screen.findViewById(com.zenreren.onlinecloudclass.R.id.tv_clear).isShown());
        android.view.View box = screen.findViewById(com.zenreren.onlinecloudclass.R.id.search_view);
        int[] boxAt = new int[2], shownAt = new int[2];
        box.getLocationOnScreen(boxAt);
        shown.getLocationOnScreen(shownAt);
        org.junit.Assert.assertTrue(shown.isShown() && box.getHeight() > 0);
        org.junit.Assert.assertTrue(shownAt[1] + " < " + boxAt[1] + "+" + box.getHeight(), shownAt[1] >= boxAt[1] + box.getHeight());
        android.view.View field = box.findViewById(com.zenreren.onlinecloudclass.R.id.et_title);
        android.widget.ImageView clear = box.findViewById(com.zenreren.onlinecloudclass.R.id.iv_delete);
        int[] fieldAt = new int[2], clearAt = new int[2];
        field.getLocationOnScreen(fieldAt);
        clear.getLocationOnScreen(clearAt);
        org.junit.Assert.assertEquals(field.getHeight(), box.getHeight());
        org.junit.Assert.assertTrue(clear.isShown() && clear.getDrawable() != null);
        org.junit.Assert.assertTrue(clearAt[0] >= fieldAt[0] + field.getWidth() && clearAt[1] >= fieldAt[1]
                && clearAt[1] + clear.getHeight() <= fieldAt[1] + field.getHeight());
        assertNotSqueezed(field);
    }

    /** The first TextView under a view showing the text, or null. */
    protected static android.view.View findText(android.view.View view, String text) {
        if (view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                android.view.View found = findText(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
