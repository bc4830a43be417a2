/*
 * Drives WebDialog pages shown in a created Robolectric Activity. The first test registers an
 * AccountManager callback, opens and closes a login-type page, and expects exactly one cancel
 * event. The second test inspects the view tree the page builds and drives the WebView's client.
 * It checks that untrusted addresses are neither loaded nor followed, and that only a main-frame
 * load error shows the error view.
 */
package com.vivo.unionsdk.cookie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.vivo.unionsdk.account.AccountManager;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class WebDialogTest {
    /**
     * The Activity is only created, not started. JUnit makes a new test object per test method, so
     * each test gets its own controller.
     */
    private final ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).create();

    @After
    public void tearDown() {
        controller.destroy();
    }

    // The parameter names are hidden strings (""), so the one value is both the page type and the address.
    @Test
    public void loginPageClosedWithoutLoginReportsCancel() {
        // The manager is initialised with a default VivoConfigInfo before registration, so both
        // the callback registration and the page's report go through an initialised manager.
        AccountManager.getInstance().init(RuntimeEnvironment.getApplication(), new VivoConfigInfo());
        Activity activity = controller.get();
        // Each callback appends one word, so the list records both which events fired and how
        // many.
        List<String> events = new ArrayList<>();
        AccountManager.getInstance().registerCallback(activity, new VivoAccountCallback() {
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
        Map<String, String> params = new HashMap<>();
        // The same "0" page type is used for the login flow in UnionSdkImplTest.
        params.put("", "0");
        WebDialog page = new WebDialog(activity, params);

        // Nothing is awaited, so the single callback must have run before onDestroy returns.
        page.onCreate();
        page.onDestroy();

        assertEquals(1, events.size());
        assertEquals("cancel", events.get(0));
    }

    // The trusted hosts are hidden strings, so no address passes and nothing is loaded.
    @Test
    public void pageShowsItsViewsAndLoadsNoUntrustedAddress() {
        Activity activity = controller.get();
        Map<String, String> params = new HashMap<>();
        params.put("", "https://pay.example.com/cashier");
        WebDialog page = new WebDialog(activity, params);

        page.onCreate();

        // The first child of android.R.id.content is the page's root layout. The indexes below
        // rely on its children being ordered WebView, error TextView, ProgressBar.
        ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(root.getChildAt(0) instanceof WebView);
        assertTrue(root.getChildAt(1) instanceof TextView);
        // The error view starts hidden; only a main-frame failure shows it.
        assertEquals(View.GONE, root.getChildAt(1).getVisibility());
        assertTrue(root.getChildAt(2) instanceof ProgressBar);
        // No URL is loaded at create, because the address fails the host check.
        assertNull(shadowOf((WebView) root.getChildAt(0)).getLastLoadedUrl());
        // openUrl applies the same check, so a later address is not loaded either.
        page.openUrl("https://m.pay.example.com/order");
        assertNull(shadowOf((WebView) root.getChildAt(0)).getLastLoadedUrl());
        // a link on the page to an untrusted address is not followed by the WebView either
        WebView web = (WebView) root.getChildAt(0);
        // A true result from shouldOverrideUrlLoading means the client took the link, so the
        // WebView does not navigate to it.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://other.example.com/"));
        // an image that fails to load leaves the page; the page's own failure shows the error view
        WebViewClient client = shadowOf(web).getWebViewClient();
        // A sub-resource error (isForMainFrame false) neither shows the error view nor triggers a
        // load.
        client.onReceivedError(web, request(false), error());
        assertEquals(View.GONE, root.getChildAt(1).getVisibility());
        assertNull(shadowOf(web).getLastLoadedUrl());
        // The same error on the main frame makes the error view visible.
        client.onReceivedError(web, request(true), error());
        assertEquals(View.VISIBLE, root.getChildAt(1).getVisibility());
    }

    /**
     * This fake request varies only its URL and main-frame flag; every other field is a fixed
     * plain value.
     */
    private static WebResourceRequest request(boolean mainFrame) {
        return new WebResourceRequest() {
            @Override
            public Uri getUrl() {
                return Uri.parse(mainFrame ? "https://pay.example.com/cashier" : "https://pay.example.com/logo.png");
            }

            @Override
            public boolean isForMainFrame() {
                return mainFrame;
            }

            @Override
            public boolean isRedirect() {
                return false;
            }

            @Override
            public boolean hasGesture() {
                return false;
            }

            @Override
            public String getMethod() {
                return "GET";
            }

            @Override
            public Map<String, String> getRequestHeaders() {
                return new HashMap<>();
            }
        };
    }

    /**
     * This fake error carries a host-lookup code with a short description.
     */
    private static WebResourceError error() {
        return new WebResourceError() {
            @Override
            public int getErrorCode() {
                return WebViewClient.ERROR_HOST_LOOKUP;
            }

            @Override
            public CharSequence getDescription() {
                return "host not found";
            }
        };
    }
}
