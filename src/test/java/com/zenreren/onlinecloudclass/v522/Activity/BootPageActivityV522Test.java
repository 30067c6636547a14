/*
 * Robolectric tests of the boot guide's enter button on its last page, which brings up a privacy
 * dialog. Agreeing stores the consent flag, clears the first-run preference and reaches login.
 * Disagreeing finishes the guide without storing anything. A signed-in user who already agreed is
 * sent to VersionAnalysisActivityV5, and the dialog's privacy link opens the agreement page. Each
 * test starts from enterFromLastPage, which leaves the dialog as the latest one shown.
 */
package com.zenreren.onlinecloudclass.v522.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.SPUtils;
import com.zenreren.base.authentication.AuthTestBase;
import com.zenreren.base.authentication.activities.LoginActivity;
import com.zenreren.base.authentication.activities.UserSecretProtocolActivity;
import com.zenreren.onlinecloudclass.R;
import com.zenreren.onlinecloudclass.v5.activity.VersionAnalysisActivityV5;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class BootPageActivityV522Test extends AuthTestBase {

    /** opens the guide as the splash does, turns to the third page and taps the enter button */
    private BootPageActivityV522 enterFromLastPage() throws Exception {
        BootPageActivityV522 guide = open(new Intent(app, BootPageActivityV522.class));
        // Checks the guide's own text so a failure here means the guide never opened, not that
        // paging went wrong.
        assertTrue(texts(guide).contains("随时随地上课"));
        ((ViewPager) guide.findViewById(R.id.vp_baseframework_activity_bootpage_activity_pager)).setCurrentItem(2);
        idle(1);
        guide.findViewById(R.id.ctv_baseframework_activity_bootpage_three_enter).performClick();
        idle(1);
        return guide;
    }

    /**
     * The default of true means a missing key counts as a first run, so true after disagreeing
     * shows nothing was written.
     */
    private boolean firstRun() {
        return app.getSharedPreferences("first", Context.MODE_PRIVATE).getBoolean("BootPageActivityisFirst", true);
    }

    @Test
    public void agreeingToPrivacyStoresItAndGoesOnToLogin() throws Exception {
        enterFromLastPage();
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue(privacy.isShowing());
        privacy.findViewById(R.id.tv_agree).performClick();
        assertEquals(LoginActivity.class.getName(), awaitScreen(3));
        assertTrue(SPUtils.getInstance().getBoolean("ALERT_PROTECT_SELF"));
        assertFalse(firstRun());
    }

    @Test
    public void disagreeingLeavesWithoutStoringAndASignedInUserSkipsLogin() throws Exception {
        BootPageActivityV522 guide = enterFromLastPage();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_disagree).performClick();
        idle(1);
        assertTrue(guide.isFinishing());
        assertFalse(SPUtils.getInstance().getBoolean("ALERT_PROTECT_SELF"));
        assertTrue(firstRun());
        // A null here means disagreeing started no screen at all.
        assertNull(nextStarted());

        // agreed earlier and signed in: the enter button goes straight to the router
        SPUtils.getInstance().put("ALERT_PROTECT_SELF", true);
        // Consent and sign-in are both set before entering, so the enter button skips the dialog
        // and login.
        signIn("tea01", "123456");
        enterFromLastPage();
        assertEquals(VersionAnalysisActivityV5.class.getName(), awaitScreen(3));
    }

    @Test
    public void privacyLinksOpenTheAgreementPages() throws Exception {
        enterFromLastPage();
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.tv_message);
        ClickableSpan[] links = ((Spanned) message.getText()).getSpans(0, message.getText().length(), ClickableSpan.class);
        assertEquals(2, links.length);
        Spanned text = (Spanned) message.getText();
        // the second link (《在线课堂隐私保护政策》) is the privacy policy
        ClickableSpan privacyLink = text.getSpanStart(links[0]) > text.getSpanStart(links[1]) ? links[0] : links[1];
        privacyLink.onClick(message);
        Intent page = nextStarted();
        // The -1 default makes a missing "data" extra fail instead of passing as 0.
        assertEquals(1, page.getIntExtra("data", -1));
        UserSecretProtocolActivity protocol = open(page);
        assertTrue(texts(protocol).contains("隐私保护协议"));
    }
}
