/*
 * Feeds JSON order lists to MissOrderHandler and records what it passes to the callback given at
 * construction, one List<OrderResultInfo> per call. After a parse, hasOverlap finds the order
 * numbers taken from that JSON in a given list.
 */
package com.vivo.sdkplugin.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.vivo.unionsdk.open.OrderResultInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MissOrderHandlerTest {

    // The JSON field names are hidden strings (""), so one value fills both order numbers of an entry.
    @Test
    public void orderJsonBecomesOrderResultsForTheGame() {
        Application app = RuntimeEnvironment.getApplication();
        List<List<OrderResultInfo>> calls = new ArrayList<>();
        // calls::add makes the callback append each list it receives, so calls.size() counts
        // callback calls.
        MissOrderHandler handler = new MissOrderHandler(app, calls::add);

        handler.handleOrderJson("[{\"\":\"T-100\"},{\"\":\"T-200\"}]");

        assertEquals(1, calls.size());
        List<OrderResultInfo> orders = calls.get(0);
        assertEquals(2, orders.size());
        assertEquals("T-100", orders.get(0).getTransNo());
        assertEquals("T-100", orders.get(0).getCpOrderNumber());
        assertEquals("T-200", orders.get(1).getTransNo());
        // One shared number is enough for an overlap: T-200 from the second entry matches, while X
        // alone does not.
        assertTrue(handler.hasOverlap(Arrays.asList("T-200", "X")));
        assertFalse(handler.hasOverlap(Arrays.asList("X")));
    }

    @Test
    public void emptyOrBrokenJsonReachesNoHandler() {
        List<List<OrderResultInfo>> calls = new ArrayList<>();
        MissOrderHandler handler = new MissOrderHandler(RuntimeEnvironment.getApplication(), calls::add);

        // An empty array, an entry without the expected field and text that is not JSON each end
        // without a callback call, and none of them throws out of handleOrderJson.
        handler.handleOrderJson("[]");
        handler.handleOrderJson("[{\"other\":1}]");
        handler.handleOrderJson("not json");

        assertEquals(0, calls.size());
    }
}
