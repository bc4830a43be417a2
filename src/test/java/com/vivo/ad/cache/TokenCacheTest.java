package com.vivo.ad.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class TokenCacheTest {

    // With no token kept (none yet, or one past its expiry) a new token is made, kept with the time it was made, and its
    // refresh is asked of the config provider. The preference keys are hidden strings (all empty, so the token and its time
    // share one key and the last write, the time, stays); the provider's address is hidden too, so its answer never comes.
    @Test
    public void missingTokenIsRefreshed() {
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = app.getSharedPreferences("token-test", Context.MODE_PRIVATE);
        long before = System.currentTimeMillis();

        String token = TokenCache.getToken(app, prefs);

        assertTrue(token, token.matches("\\d+"));
        Map<String, ?> kept = prefs.getAll();
        assertEquals(1, kept.size());
        long madeAt = (Long) kept.values().iterator().next();
        assertTrue(madeAt >= before && madeAt <= System.currentTimeMillis());
    }
}
