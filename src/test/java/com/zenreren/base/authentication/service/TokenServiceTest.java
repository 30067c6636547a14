/*
 * Checks that a token the server has dropped is reported to token listeners. Sign-in starts
 * TokenService. A listener that counts token events is added to the shared TokenManager, and the
 * token is removed from the server data. The main looper is then advanced past one minute so the
 * service's periodic check runs. The listener is removed in finally because TokenManager is a
 * singleton that later tests reuse.
 */
package com.zenreren.base.authentication.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;

import com.zenreren.base.authentication.AuthTestBase;
import com.zenreren.base.authentication.base.CurrentUser;
import com.zenreren.base.authentication.base.TokenListener;
import com.zenreren.base.authentication.base.TokenManager;

import org.junit.Test;
import org.robolectric.Shadows;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

public class TokenServiceTest extends AuthTestBase {

    @Test
    public void aTokenTheServerNoLongerKnowsIsReportedToTheListeners() throws Exception {
        signIn("stu01", "123456");
        Intent check = Shadows.shadowOf(app).getNextStartedService();
        // The first service started after sign-in must be TokenService, or there is no periodic
        // check for the dropped token to reach.
        assertEquals(TokenService.class.getName(), check.getComponent().getClassName());
        AtomicInteger invalid = new AtomicInteger();
        TokenListener listener = type -> invalid.incrementAndGet();
        TokenManager.getInstance().addTokenListener(listener);
        try {
            // the device runs the started service; signed out elsewhere, its next check (each minute) finds it gone
            server.getData().dropToken(CurrentUser.Token);
            // 61 seconds, so at least one of the once-a-minute checks has run.
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
            // The counter goes up on every callback, whatever its type, so this expects exactly
            // one report.
            assertTrue(await(() -> invalid.get() == 1, 5));
            assertFalse(TokenService.isCheck);
        } finally {
            TokenManager.getInstance().removeTokenListener(listener);
        }
    }
}
