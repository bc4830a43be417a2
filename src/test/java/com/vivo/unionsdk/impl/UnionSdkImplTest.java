/*
 * Loads the SDK client before each test and drives it against a set-up Activity. Each callback is
 * recorded as a string, so the order and count of events can be compared in one assertion. Login
 * and pay flows are ended by closing a WebDialog built directly with the page type. Exit runs
 * through two AlertDialogs, and recharge answers at once. The real-name query waits for an
 * asynchronous failure after privacy consent.
 */
package com.vivo.unionsdk.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.vivo.unionsdk.UnionTestSupport;
import com.vivo.unionsdk.cookie.WebDialog;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoRechargeInfo;
import com.vivo.unionsdk.open.shared.ISdkClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// The local client's jobs, called through the SDK's call proxy as the facade calls them.
@RunWith(RobolectricTestRunner.class)
public class UnionSdkImplTest {
    /**
     * The Activity is fully set up (created, started, resumed), so dialogs and pages have a live
     * Activity to attach to.
     */
    private final ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
    /**
     * The list is synchronized because some callbacks are awaited rather than called inline, so it
     * can be written and read on different threads.
     */
    private final List<String> events = Collections.synchronizedList(new ArrayList<>());
    private ISdkClient sdk;

    @Before
    public void setUp() throws Exception {
        // Every test works on the client that loadClient returns.
        sdk = UnionTestSupport.loadClient(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        controller.destroy();
    }

    // The login and pay pages' addresses are hidden strings, so AccountManager.openNetworkUrl opens no page; the page
    // is made here with its type under the parameters' (hidden, "") name, and closing it ends the flow as it would.
    private void closePage(String pageType) {
        Map<String, String> params = new HashMap<>();
        params.put("", pageType);
        WebDialog page = new WebDialog(controller.get(), params);
        // Creating and then destroying the page with no result in between is the path a user
        // closing it takes.
        page.onCreate();
        page.onDestroy();
    }

    @Test
    public void exitDialogCancelAndConfirm() throws Exception {
        VivoExitCallback callback = new VivoExitCallback() {
            @Override
            public void onExitCancel() {
                events.add("cancel");
            }

            @Override
            public void onExitConfirm() {
                events.add("confirm");
            }
        };

        sdk.exit(controller.get(), callback);
        AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
        // The first exit dialog is answered with the negative button, which should give
        // onExitCancel.
        first.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // A second exit call must build a new dialog; this is checked below with first != second.
        sdk.exit(controller.get(), callback);
        AlertDialog second = ShadowAlertDialog.getLatestAlertDialog();
        second.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits until both callbacks have run in case either is posted. The list comparison below
        // covers the result.
        UnionTestSupport.awaitMain(() -> events.size() == 2);

        assertEquals(List.of("cancel", "confirm"), events);
        // Each button click must also have dismissed its dialog.
        assertTrue(first != second && !first.isShowing() && !second.isShowing());
    }

    @Test
    public void loginPageClosedWithoutLoginReachesTheRegisteredCallback() throws Exception {
        sdk.registerAccountCallback(controller.get(), new VivoAccountCallback() {
            @Override
            public void onVivoAccountLogin(String userName, String openId, String authToken) {
                events.add("login");
            }

            @Override
            public void onVivoAccountLoginCancel() {
                events.add("cancel");
            }

            @Override
            public void onVivoAccountLogout(int code) {
                events.add("logout");
            }
        });

        sdk.login(controller.get());
        // Closing a type "0" page ends the login started above, so the registered callback hears
        // only cancel.
        closePage("0");

        assertEquals(List.of("cancel"), events);
    }

    @Test
    public void payPageClosedWithoutResultGivesUnpaidWithTheOrderNumber() throws Exception {
        List<OrderResultInfo> results = new ArrayList<>();
        // The cpOrderNo and amount are the fields that the result echoes back below.
        VivoPayInfo payInfo = new VivoPayInfo.Builder().setProductName("Gems").setProductDesc("60 gems")
                .setCpOrderNo("cp-42").setOrderAmount("600").setAppId("app-1").build();

        sdk.payV2(controller.get(), payInfo, (code, result) -> {
            events.add("pay " + code);
            results.add(result);
        });
        // Closing the type "1" page without a result ends the payment with code -1.
        closePage("1");

        assertEquals(List.of("pay -1"), events);
        // The result carries the order's own number and amount (600), and its result code matches
        // the callback's -1.
        assertEquals("cp-42", results.get(0).getCpOrderNumber());
        assertEquals("600", results.get(0).getProductPrice());
        assertEquals(-1, results.get(0).getResultCode());
    }

    @Test
    public void rechargeIsRefused() {
        // The callback runs before recharge returns, with code -11 and a null result.
        sdk.recharge(controller.get(), new VivoRechargeInfo(), (code, result) -> events.add("recharge " + code + " " + result));

        assertEquals(List.of("recharge -11 null"), events);
    }

    // Requests are sent once the privacy agreement is given; the real-name server (a hidden address) gives no answer.
    @Test
    public void realNameQueryAfterPrivacyAgreedFails() throws Exception {
        VivoRealNameInfoCallback callback = new VivoRealNameInfoCallback() {
            @Override
            public void onGetRealNameInfoSucc(boolean isRealName, int age) {
                events.add("real name " + isRealName);
            }

            @Override
            public void onGetRealNameInfoFailed() {
                events.add("failed");
            }
        };

        // Consent comes first, because requests are only sent after it.
        sdk.onPrivacyAgreed(RuntimeEnvironment.getApplication());
        sdk.getRealNameInfo(controller.get(), callback);

        // Waits for the first event, since the failure comes back asynchronously after the request
        // gets no answer.
        assertTrue(UnionTestSupport.awaitMain(() -> !events.isEmpty()));
        assertEquals(List.of("failed"), events);
    }
}
