/*
 * Checks that the Mine page of a student's V5 home shows the user's name and that each of its rows
 * starts its own screen. next reads the class of the intent the latest click started, so each
 * click is checked straight after it. The about screen is opened for real, and its privacy row
 * must start the protocol screen with 1 as its data extra.
 */
package com.zenreren.onlinecloudclass.v5.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;


import com.zenreren.base.authentication.activities.UserSecretProtocolActivity;
import com.zenreren.onlinecloudclass.R;
import com.zenreren.onlinecloudclass.v5.HomeTestBase;
import com.zenreren.onlinecloudclass.v5.activity.AboutActivityV5;
import com.zenreren.onlinecloudclass.v5.activity.AttentionActivityV5;
import com.zenreren.onlinecloudclass.v5.activity.CollectActivityV5;
import com.zenreren.onlinecloudclass.v5.activity.MainActivityV5;
import com.zenreren.onlinecloudclass.v5.activity.SystemSetActivityV5;
import com.zenreren.onlinecloudclass.v5.activity.TrackActivityV5;

import org.junit.Test;

public class MineFragmentV5Test extends HomeTestBase {

    /**
     * Throws a NullPointerException when the click started nothing, so a row with no action fails
     * here.
     */
    private String next() {
        return nextStarted().getComponent().getClassName();
    }

    /** Mine shows the user and opens collection, attention, track, settings and about (→ the user protocol). */
    @Test
    public void mineOpensItsScreens() throws Exception {
        server.getData().root().addProperty("version", "5410");
        MainActivityV5 home = home("stu01");
        // Page 1 of the home is Mine; its rows are found from the home only once it is shown.
        showPage(home, 1);
        assertTrue(texts(home).toString(), texts(home).contains("王小明"));

        // Each row is checked straight after its click, so every intent is matched to the row that
        // started it.
        home.findViewById(R.id.tv_collect).performClick();
        assertEquals(CollectActivityV5.class.getName(), next());
        home.findViewById(R.id.tv_attention).performClick();
        assertEquals(AttentionActivityV5.class.getName(), next());
        home.findViewById(R.id.hiv_track).performClick();
        assertEquals(TrackActivityV5.class.getName(), next());
        home.findViewById(R.id.hiv_system).performClick();
        assertEquals(SystemSetActivityV5.class.getName(), next());
        home.findViewById(R.id.hiv_about).performClick();
        Intent about = nextStarted();
        assertEquals(AboutActivityV5.class.getName(), about.getComponent().getClassName());

        // Only the about screen is opened, to reach its privacy row.
        AboutActivityV5 aboutScreen = open(about);
        aboutScreen.findViewById(R.id.stv_privacy_policy).performClick();
        Intent protocol = nextStarted();
        assertEquals(UserSecretProtocolActivity.class.getName(), protocol.getComponent().getClassName());
        // The default -1 lets a missing data extra fail instead of reading as 0.
        assertEquals(1, protocol.getIntExtra("data", -1));
    }
}
