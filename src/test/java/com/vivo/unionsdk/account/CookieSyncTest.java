/*
 * Checks CookieSync, obtained per Application through getInstance. Saving a cookie for a named
 * account records that account as the last one. Saves without an account name or with an empty
 * cookie are refused, and syncCookies reports that it has finished through its callback.
 */
package com.vivo.unionsdk.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.vivo.sdkplugin.account.RegistryEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class CookieSyncTest {

    @Test
    public void accountCookieIsSavedForTheAccountAndSyncFinishes() {
        Application app = RuntimeEnvironment.getApplication();
        CookieSync sync = CookieSync.getInstance(app);
        RegistryEntry account = new RegistryEntry();
        account.setAccountName("player-7");

        assertTrue(sync.saveAccountCookie(account, "sid=abc"));
        assertEquals("player-7", sync.getLastAccount());
        assertFalse(sync.saveAccountCookie(new RegistryEntry(), "sid=abc"));
        assertFalse(sync.saveAccountCookie(account, ""));

        AtomicInteger finished = new AtomicInteger();
        sync.syncCookies(finished::incrementAndGet);
        // The count is read right after the call, so the completion callback must run exactly
        // once, before syncCookies returns.
        assertEquals(1, finished.get());
    }
}
