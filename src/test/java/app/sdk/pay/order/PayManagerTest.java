/*
 * Tests how PayManager routes orders to channels that PayFixture seeds by pay type, and how each
 * result returns to the game callback registered on GameBridge while a text line is reported to
 * the engine. PayManager.getInstance() and GameBridge's registered callback persist between tests,
 * so every test runs between PayFixture.reset and PayFixture.restore. The tests also cover missed
 * orders kept for later order listeners, and channel init that waits until the SdkModule plugin
 * for the same pay type finishes.
 */
package app.sdk.pay.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.net.model.Document;
import app.net.model.Request2;
import app.pay.order.PayConfig;

import android.app.Application;
import android.content.Context;

import com.game.sdk.GameBridge;
import com.module.base.SdkModule;
import com.xd.fsnft.vivo.GameActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PayManagerTest {

    /**
     * Runs before each test so that channels, callbacks and engine calls left by an earlier test
     * cannot change what this test counts.
     */
    @Before
    public void setUp() {
        PayFixture.reset();
    }

    @After
    public void tearDown() {
        // Puts back what reset replaced, so tests in other classes that share the same singletons
        // see normal state.
        PayFixture.restore();
    }

    @Test
    public void paymentGoesToTheChannelOfItsPayTypeAndTheResultBackToTheGame() {
        // The 202 channel is seeded first, so the test only passes if the order is matched by its
        // pay type rather than sent to the first channel seeded.
        PayFixture.Channel other = PayFixture.seedChannel(202, true);
        PayFixture.Channel channel = PayFixture.seedChannel(201, true);
        GameActivity activity = PayFixture.start();
        PayFixture.GameCallback game = new PayFixture.GameCallback();
        GameBridge.registerCallback(game);

        PayConfig order = PayFixture.order(201, 600);
        order.putParam("productId", "gems-60");
        PayManager.getInstance().processOrder(order);

        assertEquals(0, other.paid.size());
        assertSame(order, channel.paid.get(0));
        // The channel is asked to pay with the activity returned by PayFixture.start, not with
        // some other context.
        assertSame(activity, channel.payActivities.get(0));
        assertEquals(1, game.results.size());
        // A result code of 0 marks the successful payment here; the failure tests below expect 1
        // and -1.
        assertEquals(0, game.results.get(0).getResultCode());
        List<String> engine = PayFixture.engineCalls();
        assertEquals(1, engine.size());
        // The order's params are expected to appear in Map.toString form, so {productId=gems-60}
        // shows up as productId=gems-60 inside the braces.
        assertTrue(engine.get(0), engine.get(0).startsWith("DKVJvqlKuhtwQsPng {"));
        assertTrue(engine.get(0), engine.get(0).contains("productId=gems-60"));
    }

    @Test
    public void orderThatNoReadyChannelTakesFailsBackToTheGame() {
        PayFixture.Channel ready = PayFixture.seedChannel(201, true);
        PayFixture.Channel notInited = PayFixture.seedChannel(203, false);
        PayFixture.start();
        PayFixture.GameCallback game = new PayFixture.GameCallback();
        GameBridge.registerCallback(game);

        // No channel is seeded for 299, and the 203 channel is seeded as not inited, so neither
        // order finds a channel that is ready.
        PayManager.getInstance().processOrder(PayFixture.order(299, 600));
        PayManager.getInstance().processOrder(PayFixture.order(203, 600));

        assertEquals(0, ready.paid.size());
        // The not-inited channel is initialised once and not asked to pay.
        assertEquals("a channel not inited is inited, not asked to pay", 1, notInited.inits);
        assertEquals(0, notInited.paid.size());
        assertEquals(2, game.results.size());
        for (PayConfig result : game.results) {
            assertEquals(1, result.getResultCode());
        }
        // Each refused order still sends one report to the engine, giving two calls for two
        // orders.
        assertEquals(2, PayFixture.engineCalls().size());
        // The router's amount is still 0 after both refusals.
        assertEquals(0, PayManager.getInstance().orderRouter.getAmount());
    }

    @Test
    public void missedOrderReachesOrderListenersAndTheEngine() {
        PayFixture.start();
        PayManager pay = PayManager.getInstance();

        // This T-9 order arrives before any listener is added, but it still reaches the listener
        // added later, as the assertions below show.
        pay.onOrderSubmitted(new Request2(true), new Document("T-9"));
        // The order built with Request2(false) reaches neither the listener nor the engine, so
        // only T-9 and T-11 are counted.
        pay.onOrderSubmitted(new Request2(false), new Document("T-10"));
        List<PayConfig> orders = new ArrayList<>();
        pay.addOrderListener(orders::add);
        pay.onOrderSubmitted(new Request2(true), new Document("T-11"));

        assertEquals(2, orders.size());
        assertEquals("T-9", orders.get(0).getTradeNo());
        assertEquals("T-11", orders.get(1).getTradeNo());
        List<String> engine = PayFixture.engineCalls();
        assertEquals(2, engine.size());
        assertTrue(engine.get(0), engine.get(0).startsWith("PhUgdp {"));
    }

    @Test
    public void channelInitWaitsForTheSdkModuleOfItsPayType() {
        PayFixture.start();
        PayManager pay = PayManager.getInstance();

        // Pay type 107 matches the SdkApplication that start has already finished, so the channel
        // is initialised at once.
        PayFixture.Channel vendor = new PayFixture.Channel(107);
        assertTrue("the start's SdkApplication (107) is done", pay.initChannel(vendor));
        assertEquals(1, vendor.inits);

        Module module = new Module(202);
        pay.plugins.add(module);
        PayFixture.Channel channel = new PayFixture.Channel(202);
        // While a plugin for pay type 202 is in pay.plugins and has not finished, initChannel
        // returns false and does not init the channel.
        assertFalse(pay.initChannel(channel));
        assertEquals(0, channel.inits);
        // After onInitFinish the same call succeeds, inits the channel once and removes the module
        // from pay.plugins.
        module.onInitFinish();
        assertTrue(pay.initChannel(channel));
        assertEquals(1, channel.inits);
        assertFalse(pay.plugins.contains(module));
    }

    /**
     * A stub SdkModule that reports a chosen pay type and leaves its lifecycle methods empty, so
     * it only affects init gating.
     */
    static class Module extends SdkModule {
        final int payType;

        Module(int payType) {
            this.payType = payType;
        }

        @Override
        public int getPayType() {
            return payType;
        }

        @Override
        public void attachBaseContext(Application app, Context baseContext) {
        }

        @Override
        public void onCreate(Application application) {
        }
    }
}
