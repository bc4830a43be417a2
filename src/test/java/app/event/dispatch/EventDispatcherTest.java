/*
 * Checks two event paths. A paid order passing through PayManager is logged for the analytics
 * agent, and a failed one is not. A string-map event reported through EventReporter reaches a
 * module initializer registered on the shared AnalyticsFacade. That delivery is asynchronous, so
 * the second test polls for it.
 */
package app.event.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.config.remote.PairCallback;
import app.pay.order.PayConfig;
import app.sdk.pay.order.PayManager;

import com.module.dispatch.AnalyticsLog;
import com.prinovia.EventReporter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EventDispatcherTest {

    @Test
    public void paidOrderReachesTheAgentsAndAFailedOneDoesNot() {
        // Result code 0 marks the order as paid and 1 as failed; both go through the same payOrder
        // call.
        PayManager.getInstance().payOrder(order("T-paid", 0));
        PayManager.getInstance().payOrder(order("T-failed", 1));
        // The expected log line holds the trade number, the mode 600 as 600.0 and the pay type 5
        // set by order.
        assertTrue(AnalyticsLog.has("UMGameAgent", "pay 6.0 T-paid 1 600.0 5"));
        // No line under that agent mentions the failed trade number.
        assertFalse(AnalyticsLog.has("UMGameAgent", "T-failed"));
    }

    @Test
    public void eventsReachTheFacadesModules() throws Exception {
        // Both lists are synchronized because the callbacks may run on a thread other than the
        // test's while it polls.
        final List<String> pairs = Collections.synchronizedList(new ArrayList<String>());
        final List<String> starts = Collections.synchronizedList(new ArrayList<String>());
        AnalyticsFacade facade = AnalyticsFacade.sharedInstance();
        facade.registerInitializer("test-module", new PairCallback() {
            @Override
            public void onCallBack(String key, String value) {
                pairs.add(key + "=" + value);
            }
        });
        facade.registerObserver(error -> starts.add(error));

        HashMap<String, String> params = new HashMap<>();
        params.put("se_event", "purchase-9");
        EventReporter.reportEventWithStringMap("shop_buy", params);
        // Waits up to five seconds, checking every 20 ms, for the key/value pair to reach the
        // initializer.
        long end = System.currentTimeMillis() + 5000;
        while (!pairs.contains("se_event=purchase-9") && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertTrue(pairs.contains("se_event=purchase-9"));
        // The observer is called exactly once, with an empty string.
        assertEquals(Collections.singletonList(""), starts);
    }

    /**
     * Builds an order with mode 600 and pay type 5; only the trade number and the result code vary
     * between calls.
     */
    private static PayConfig order(String tradeNo, int resultCode) {
        PayConfig order = new PayConfig();
        order.setTradeNo(tradeNo);
        order.setMode(600);
        order.setPayType(5);
        order.setResultCode(resultCode);
        return order;
    }
}
