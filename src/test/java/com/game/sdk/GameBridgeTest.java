/*
 * Tests GameBridge's static entry points from the game engine: pay requests, channel-ready and
 * pay-failed notices, the back-key exit dialog, the market page, the loading dialog, toasts, the
 * pay type setting and the role report. It uses the same PayFixture setup and teardown as the
 * PayManager tests. An ExitListener set in setUp records each order passed to onOrderSuccess and
 * counts onClose calls.
 */
package com.game.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import app.pay.order.PayConfig;
import app.sdk.pay.order.PayFixture;
import app.sdk.pay.order.PayManager;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.xd.fsnft.vivo.GameActivity;
import com.xd.fsnft.vivo.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameBridgeTest {
    /**
     * Orders passed to onOrderSuccess, in the order they arrived.
     */
    private final List<PayConfig> started = new ArrayList<>();
    private int closed;

    /**
     * The listener is set again after PayFixture.reset, so each test starts with empty counts.
     */
    @Before
    public void setUp() {
        PayFixture.reset();
        GameBridge.setListener(new PayManager.ExitListener() {
            @Override
            public void onOrderSuccess(PayConfig order) {
                started.add(order);
            }

            @Override
            public void onClose() {
                closed++;
            }
        });
    }

    @After
    public void tearDown() {
        PayFixture.restore();
    }

    @Test
    public void sendPayResultStartsAPaymentAndAnswersTheGame() {
        PayFixture.start();
        PayFixture.GameCallback game = new PayFixture.GameCallback();
        GameBridge.registerCallback(game);
        HashMap<String, String> request = new HashMap<>();
        request.put("productId", "gems-60");

        GameBridge.sendPayResult(request);

        // The order passed to the listener carries the request map's entries as its params.
        assertEquals("gems-60", started.get(0).getParams().get("productId"));
        // the amount's key is a hidden string, so the order has none and is refused
        assertEquals(1, game.results.size());
        // Result code 1 means the order was refused.
        assertEquals(1, game.results.get(0).getResultCode());
        assertTrue(PayFixture.engineCalls().get(0).contains("productId=gems-60"));
    }

    @Test
    public void readyChannelsAndPayFailuresReachTheEngineAndTheGame() {
        PayFixture.Channel ready = PayFixture.seedChannel(201, true);
        // This channel is seeded as inited with fee info, so start already reports it.
        ready.mFeeInfoString = "{\"gems-60\":600}";
        ready.mIsInitFinished = true;
        PayFixture.Channel later = PayFixture.seedChannel(202, false);
        PayFixture.GameCallback game = new PayFixture.GameCallback();
        GameBridge.registerCallback(game);

        // start runs after the callback is registered, so the callback receives the notice that
        // ready is ready.
        PayFixture.start();
        later.mFeeInfoString = "{}";
        // Finishing init for the later channel sends a second report, made up of the pay type and
        // the fee info.
        later.onInitFinish();
        PayManager.getInstance().initChannel(ready);
        ready.mIsInitFinished = false;
        // After init is marked not finished, the report for 201 ends after the pay type and a
        // space, with no fee info.
        PayManager.getInstance().initChannel(ready);
        // After the pay failure, closed has counted one close and the game's first result carries
        // code -1.
        GameBridge.notifyPayFailed();

        List<String> engine = PayFixture.engineCalls();
        assertEquals("CpfryB 201 {\"gems-60\":600}", engine.get(0));
        assertEquals("CpfryB 202 {}", engine.get(1));
        assertEquals("CpfryB 201 {\"gems-60\":600}", engine.get(2));
        assertEquals("CpfryB 201 ", engine.get(3));
        // The game gets two ready notices even though the engine gets four reports, and the second
        // notice is the later channel.
        assertEquals(2, game.ready.size());
        assertSame(later, game.ready.get(1));
        assertEquals(1, closed);
        assertEquals(-1, game.results.get(0).getResultCode());
    }

    @Test
    public void backKeyOpensTheExitDialogOrTheChannelsExitPage() {
        GameActivity activity = PayFixture.start();
        int[] exits = {0};
        PayManager.getInstance().setBackCallback(() -> exits[0]++);

        // The back key opens the exit dialog and enables exiting the game.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(GameBridge.isExitGameEnabled());
        // The left button calls the back callback once and makes the logout view visible; the
        // right button closes the dialog.
        dialog.findViewById(R.id.tv_left_btn).performClick();
        assertEquals(1, exits[0]);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tv_logout).getVisibility());
        dialog.findViewById(R.id.tv_right_btn).performClick();
        assertFalse(dialog.isShowing());

        int[] channelExit = {0};
        // Once an open-exit callback is set, openExitGamePage calls it and shows no new dialog.
        PayManager.getInstance().setOpenExitGameCallback(() -> channelExit[0]++);
        GameBridge.openExitGamePage();
        assertEquals(1, channelExit[0]);
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void engineOpensMarketLoadingAndToast() {
        GameActivity activity = PayFixture.start();

        assertTrue(GameBridge.openMarketPage("com.example.market"));
        Intent market = shadowOf(activity).getNextStartedActivity();
        // The market link uses the app's own package id, and the intent is sent to the market
        // package that was given.
        assertEquals("market://details?id=com.xd.fsnft.vivo", market.getDataString());
        assertEquals("com.example.market", market.getPackage());

        GameBridge.showPaymentCenter();
        Dialog loading = ShadowDialog.getLatestDialog();
        // showPaymentCenter shows a ProgressDialog, and openUserCenter then hides it.
        assertTrue(loading instanceof ProgressDialog);
        assertTrue(loading.isShowing());
        GameBridge.openUserCenter();
        assertFalse(loading.isShowing());

        GameBridge.showToast("saved");
        assertEquals("saved", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void paySettingsAndRoleReportReachPayManagerAndTheChannels() {
        PayFixture.Channel wallet = PayFixture.seedChannel(1, true);
        PayFixture.Channel notInited = PayFixture.seedChannel(203, false);
        PayFixture.start();

        // With login type 2, the default pay type is 1 because a channel for pay type 1 is seeded.
        GameBridge.setLoginType(2);
        assertEquals("option 2 selects pay type 1 when its channel is there", 1, GameBridge.getDefaultPayType3());

        // The role report joins the first four arguments with slashes; the channel that is not
        // inited receives none.
        GameBridge.submitOrder("r-1", "Hero", 12, "z-3", "North", "Guild", 2, 500, "sig");
        assertEquals("r-1/Hero/12/z-3", wallet.roles.get(0));
        assertEquals(0, notInited.roles.size());
    }
}
