package com.midedex.union.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import app.assets.secure.MmkvStore;
import app.pay.order.PayConfig;
import app.sdk.pay.order.PayFixture;
import app.sdk.pay.order.PayManager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import com.game.sdk.GameBridge;
import com.vivo.unionsdk.UnionTestSupport;
import com.vivo.unionsdk.cookie.WebDialog;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;
import com.xd.fsnft.vivo.GameActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * The vendor pay channel from the launcher Activity. PayManager.init stops before it loads channels (DailyQuota's
 * store name is a hidden string), so the channel is handed to PayManager here and inited as initChannel inits it.
 * SdkManager.init, which the facade runs first, stops at its first line (hidden interface names), so the SDK's
 * client is loaded with the steps after it (UnionTestSupport) and the facade's calls reach it.
 */
@RunWith(RobolectricTestRunner.class)
public class MideDexChannelTest {
    private GameActivity activity;
    private MideDexChannel channel;

    @Before
    public void setUp() throws Exception {
        PayFixture.reset();
        UnionTestSupport.loadClient(RuntimeEnvironment.getApplication());
        activity = PayFixture.start();
        // the store's keys are hidden strings, so all are "" and share one slot: the start's first run leaves a
        // number there, where the channel reads a flag
        MmkvStore.putInt("", 1);
        channel = new MideDexChannel();
        PayManager.getInstance().channels.add(channel);
        PayManager.getInstance().initChannel(channel);
    }

    @After
    public void tearDown() {
        PayFixture.restore();
        // the channel leaves its own values in the shared slot; the next test's store starts from its own app
        MmkvStore.defaultStore = null;
    }

    // The vendor's login and pay pages have hidden addresses, so none opens; the page is made in a container Activity
    // with its type under the parameters' (hidden, "") name, and closing it ends the flow as the player closing it would.
    private void closePage(String pageType) {
        ActivityController<Activity> container = Robolectric.buildActivity(Activity.class).setup();
        Map<String, String> params = new HashMap<>();
        params.put("", pageType);
        WebDialog page = new WebDialog(container.get(), params);
        page.onCreate();
        page.onDestroy();
        container.destroy();
    }

    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void payType107EndsUnpaidAtTheGameWithItsOrderNumber() throws Exception {
        PayFixture.GameCallback game = new PayFixture.GameCallback();
        GameBridge.registerCallback(game);
        PayConfig order = PayFixture.order(107, 600);
        order.setTradeNo("T-107");

        // PayOrder builds the vendor order number with a hidden format pattern ("") and cuts 4 characters from it
        assertThrows(StringIndexOutOfBoundsException.class, () -> PayManager.getInstance().processOrder(order));
        assertSame(order, channel.currentOrder);
        // the vendor pay that PayOrder.submitOrder starts; the player leaves the pay page unpaid
        VivoUnionSDK.payV2(activity, new VivoPayInfo.Builder().setProductName("Gems").setCpOrderNo("cp-107")
                .setOrderAmount("600").build(), channel.payCallback);
        closePage("1");

        assertEquals(1, game.results.size());
        assertSame(order, game.results.get(0));
        assertEquals(2, order.getResultCode());
        assertEquals("T-107", order.getTradeNo());
        assertFalse(channel.payPending);
        assertTrue(PayFixture.engineCalls().get(0).startsWith("DKVJvqlKuhtwQsPng {"));
    }

    @Test
    public void loginCancelReachesTheChannelWhichAsksToLogIn() {
        VivoUnionSDK.login(activity);
        closePage("0");

        assertTrue(channel.loginDone);
        AlertDialog tip = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(tip.isShowing());
        assertEquals("Log in to play.", ((TextView) tip.findViewById(android.R.id.message)).getText().toString());
        assertSame(tip, channel.loginTipDialog.dialog);
    }

    @Test
    public void exitPageOfTheGameIsTheVendorExitDialog() {
        int[] exits = {0};
        // the channel's back action ends the process; the test counts it instead
        PayManager.getInstance().setBackCallback(() -> exits[0]++);

        GameBridge.openExitGamePage();
        AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
        click(first, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(first.isShowing());
        assertEquals(0, exits[0]);

        GameBridge.openExitGamePage();
        AlertDialog second = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(second != first && second.isShowing());
        try {
            click(second, DialogInterface.BUTTON_POSITIVE);
        } catch (NullPointerException e) {
            // AppUtils.killAppProcesses asks for the ActivityManager under a hidden name and gets none
        }
        assertEquals(1, exits[0]);
    }
}
