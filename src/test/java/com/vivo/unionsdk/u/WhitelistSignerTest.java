package com.vivo.unionsdk.u;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class WhitelistSignerTest {

    @Test
    public void whitelistTrustsOnlyHostsEndingInARule() throws Exception {
        ArrayList<String> rules = new ArrayList<>(Arrays.asList("pay.example.com"));

        assertTrue(b.OooO00o("https://m.pay.example.com/order?id=1|2", rules));
        assertFalse(b.OooO00o("https://pay.example.com.evil.net/order", rules));
        // The SDK's own rules are hidden strings, so it trusts no address.
        assertFalse(b.OooO00o("https://m.pay.example.com/order"));
    }

    // The signature ends at hidden charset names and the vendor's native signer, so every signature is empty.
    @Test
    public void signerGivesNoSignatureWithoutParamsOrSigner() {
        Application app = RuntimeEnvironment.getApplication();
        HashMap<String, String> params = new HashMap<>();
        params.put("cpOrderNumber", "cp-1");

        assertEquals("", c.OooO00o(app, null));
        assertEquals("", c.OooO00o(app, params));
    }
}
