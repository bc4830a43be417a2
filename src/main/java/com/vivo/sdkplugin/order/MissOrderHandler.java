/*
 * Collects order records from a server response and hands them to a caller-supplied
 * MissOrderEventHandler, while also sending order commands and reports. reportEvent posts device
 * and account fields to the event endpoint, and its parser passes the returned array to
 * handleOrderJson. handleOrderJson builds OrderResultInfo items, records a stat, caches their
 * transaction numbers and then calls the handler. hasOverlap compares against that cache, so it
 * can only return true after a successful handleOrderJson or cacheTransNos call.
 * sendCompleteOrders and queryOrders go through the shared CommandClient, and reportOrders posts
 * joined order numbers with a status.
 */
package com.vivo.sdkplugin.order;

import codec.strings.runtime.text.decode.StringDecoder;
import codec.strings.StringDecoder2;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.sdkplugin.account.RegistryEntry;
import com.vivo.unionsdk.ResourceText;
import com.vivo.unionsdk.account.AccountManager;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.QueryOrderCommand;
import com.vivo.unionsdk.cmd.SendCompleteOrderCommand;
import com.vivo.unionsdk.cookie.CookieHelper;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.report.RequestInfoHelper;
import com.vivo.unionsdk.report.StatReporter;
import com.vivo.unionsdk.request.DataLoadCallback;
import com.vivo.unionsdk.request.DataLoadError;
import com.vivo.unionsdk.request.DataLoader;
import com.vivo.unionsdk.request.ResponseData;
import com.vivo.unionsdk.request.ResponseParser;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MissOrderHandler {
    /**
     * Supplies the package name for commands and the device fields for both reports.
     */
    private Context context;
    /**
     * May be null, in which case handleOrderJson does nothing.
     */
    private MissOrderEventHandler handler;
    /**
     * Holds only the transaction numbers from the latest cacheTransNos call, whose contents are
     * replaced as a whole each time.
     */
    private final List<String> transNos = new ArrayList<>();

    public MissOrderHandler(Context context, MissOrderEventHandler handler) {
        this.context = context;
        this.handler = handler;
    }

    // Joins at most the first 100 non-empty entries with a separator.
    private String joinItems(List<String> items) {
        if (items == null || items.isEmpty()) {
            return null;
        }
        // With 150 items, only indices 0 to 99 are examined, and empty entries among them are
        // dropped, so fewer than 100 may be joined.
        int size = Math.min(items.size(), 100);
        StringBuffer text = new StringBuffer();
        for (int i = 0; i < size; ++i) {
            if (!TextUtils.isEmpty(items.get(i))) {
                // The separator goes only between kept entries, so ["a", "", "b"] gives a,
                // separator, b with no leading or doubled separator.
                if (text.length() > 0) {
                    text.append(StringDecoder.decryptString(new byte[]{}, 123));
                }
                text.append(items.get(i));
            }
        }
        // When every examined entry is empty, this returns an empty string rather than null, and
        // callers treat both as nothing to send.
        return text.toString();
    }

    public boolean hasOverlap(List<String> transNos) {
        boolean disjoint;
        // An empty cache or an empty or null argument counts as no overlap.
        if (this.transNos.size() == 0 || transNos == null || transNos.size() == 0) {
            return false;
        }
        try {
            // disjoint is true when no element is shared, so the result is inverted below.
            disjoint = Collections.disjoint(transNos, this.transNos);
        } catch (Exception e) {
            // Any exception from the comparison is logged and treated as no overlap.
            LOG.e(StringDecoder.decryptString(new byte[]{}, 130),
                    StringDecoder2.decryptString(new byte[]{}, 66), e);
            return false;
        }
        return !disjoint;
    }

    public void sendCompleteOrders(List<String> orders) {
        String orderNumbers = joinItems(orders);
        // Nothing is sent when no non-empty order number remains after joining.
        if (!TextUtils.isEmpty(orderNumbers)) {
            SendCompleteOrderCommand command = new SendCompleteOrderCommand();
            command.setParams(orderNumbers);
            CommandClient client = CommandClient.getInstance();
            // The command is addressed by this app's package name.
            client.sendCommandToServer(context.getPackageName(), command);
        }
    }

    public void cacheTransNos(List<String> transNos) {
        // A null list keeps the previous cache, while an empty list clears it.
        if (transNos == null) {
            return;
        }
        try {
            // Clearing first keeps the cache from growing across calls, so it reflects only the
            // latest list.
            this.transNos.clear();
            this.transNos.addAll(transNos);
        } catch (Exception e) {
            LOG.e(StringDecoder.decryptString(new byte[]{}, 132),
                    StringDecoder2.decryptString(new byte[]{}, 198), e);
        }
    }

    public void reportOrders(List<String> orders, String orderStatus) {
        String orderNumbers = joinItems(orders);
        // Skips the request entirely when there are no non-empty order numbers to report.
        if (TextUtils.isEmpty(orderNumbers)) {
            return;
        }

        HashMap<String, String> params = new HashMap<>();
        RequestInfoHelper.addDeviceIds(params, context);
        String version = Helpers.formatPackageVersion(context);
        params.put(StringDecoder2.decryptString(new byte[]{}, 59), version);
        params.put(StringDecoder.decryptString(new byte[]{}, 172), StringDecoder.decryptString(new byte[]{}, 188));
        String packageName = context.getPackageName();
        params.put(StringDecoder.decryptString(new byte[]{}, 75), packageName);
        // The IMEI field is added only below API level 29 (Android 10).
        if (Build.VERSION.SDK_INT < 29) {
            String imei = Device.getImei(context);
            params.put(StringDecoder2.decryptString(new byte[]{}, 193), imei);
        }
        String model = Device.getProductName();
        params.put(StringDecoder.decryptString(new byte[]{}, 74), model);
        params.put(StringDecoder.decryptString(new byte[]{}, 110), orderNumbers);

        RegistryEntry serverInfo = CookieHelper.parseUpdateInfo(ResourceText.UPDATE_URL);
        // The display key from the parsed update info is added only when that info is non-null.
        if (serverInfo != null) {
            String udid = serverInfo.getDisplayKey();
            params.put(StringDecoder2.decryptString(new byte[]{}, 242), udid);
        }
        params.put(StringDecoder.decryptString(new byte[]{}, 52), orderStatus);

        // Both callbacks only log, and the parser discards the body by returning an empty
        // ResponseData, so no local state changes from this request.
        DataLoader.load(ResourceText.ORDER_REPORT_URL, params, new DataLoadCallback() {
            @Override
            public void onDataLoadSucceeded(ResponseData data) {
                LOG.d(StringDecoder.decryptString(new byte[]{}, 191), StringDecoder.decryptString(new byte[]{}, 64));
            }

            @Override
            public void onDataLoadFailed(DataLoadError error) {
                LOG.d(StringDecoder2.decryptString(new byte[]{}, 161), StringDecoder.decryptString(new byte[]{}, 135));
            }
        }, new ResponseParser() {
            @Override
            public ResponseData parseData(JSONObject json) {
                return new ResponseData();
            }
        });
    }

    public void queryOrders() {
        // Sends a parameterless query command for this package and changes no local state.
        QueryOrderCommand command = new QueryOrderCommand();
        CommandClient client = CommandClient.getInstance();
        client.sendCommandToServer(context.getPackageName(), command);
    }

    public void reportEvent(String orderString, String packageInfo) {
        HashMap<String, String> params = new HashMap<>();
        RequestInfoHelper.addDeviceIds(params, context);
        String version = Helpers.formatPackageVersion(context);
        params.put(StringDecoder2.decryptString(new byte[]{}, 125), version);
        params.put(StringDecoder2.decryptString(new byte[]{}, 147), StringDecoder.decryptString(new byte[]{}, 174));
        String packageName = context.getPackageName();
        params.put(StringDecoder.decryptString(new byte[]{}, 155), packageName);
        // As in reportOrders, the IMEI is read only below API level 29.
        if (Build.VERSION.SDK_INT < 29) {
            String imei = Device.getImei(context);
            params.put(StringDecoder2.decryptString(new byte[]{}, 225), imei);
        }
        String model = Device.getProductName();
        params.put(StringDecoder.decryptString(new byte[]{}, 206), model);

        RegistryEntry loginInfo = AccountManager.getInstance().getLoginInfo();
        // The display key is added only when a login record exists.
        if (loginInfo != null) {
            String openId = loginInfo.getDisplayKey();
            params.put(StringDecoder.decryptString(new byte[]{}, 67), openId);
        }
        // The packageInfo argument is sent as its own field.
        params.put(StringDecoder.decryptString(new byte[]{}, 242), packageInfo);

        DataLoader.load(ResourceText.EVENT_REPORT_URL, params, new DataLoadCallback() {
            @Override
            public void onDataLoadSucceeded(ResponseData data) {
                LOG.d(StringDecoder.decryptString(new byte[]{}, 232),
                        StringDecoder.decryptString(new byte[]{}, 221));
            }

            @Override
            public void onDataLoadFailed(DataLoadError error) {
                LOG.d(StringDecoder2.decryptString(new byte[]{}, 4), StringDecoder2.decryptString(new byte[]{}, 236));
            }
        }, new ResponseParser() {
            @Override
            public ResponseData parseData(JSONObject json) throws JSONException {
                JSONArray jsonData;
                // org.json's getJSONArray throws JSONException when the key is absent or not an
                // array.
                jsonData = json.getJSONArray(StringDecoder.decryptString(new byte[]{}, 79));
                if (jsonData == null) {
                    LOG.e(StringDecoder.decryptString(new byte[]{}, 123), StringDecoder.decryptString(new byte[]{}, 57));
                    return null;
                }
                // The array is turned back into text and parsed again inside handleOrderJson.
                handleOrderJson(jsonData.toString());
                return null;
            }
        });
    }

    public void handleOrderJson(String data) {
        // Empty data returns at once, and a null handler skips all parsing.
        if (TextUtils.isEmpty(data)) {
            return;
        }
        if (handler != null) {
            try {
                List<OrderResultInfo> items = new ArrayList<>();
                List<String> orders = new ArrayList<>();
                JSONArray json = new JSONArray(data);
                StringBuilder packages = new StringBuilder();
                for (int i = 0; i < json.length(); i++) {
                    // Each element must be an object with three string fields, because getString
                    // throws JSONException on a missing field and that aborts the whole batch.
                    JSONObject obj = (JSONObject) json.get(i);
                    OrderResultInfo info = new OrderResultInfo.Builder()
                            .cpOrderNumber(obj.getString(StringDecoder2.decryptString(new byte[]{}, 209)))
                            .transNo(obj.getString(StringDecoder.decryptString(new byte[]{}, 58))).build();
                    items.add(info);
                    orders.add(info.getTransNo());
                    packages.append(obj.getString(StringDecoder.decryptString(new byte[]{}, 233)));
                    // The separator goes between entries only, so three records give two
                    // separators.
                    if (i < json.length() - 1) {
                        packages.append(StringDecoder.decryptString(new byte[]{}, 44));
                    }
                }
                // An empty array ends here with no stat, no caching and no handler call.
                if (items.isEmpty()) {
                    return;
                }
                StatReporter.report(context, StringDecoder.decryptString(new byte[]{}, 30),
                        new String[]{packages.toString()});
                // The cache is filled before handler.process, so any hasOverlap calls made during
                // processing already see these numbers.
                cacheTransNos(orders);
                handler.process(items);
            } catch (JSONException e) {
                // On a JSON error only the message is logged, and the earlier cache stays
                // unchanged.
                String error = e.getMessage();
                LOG.e(StringDecoder.decryptString(new byte[]{}, 171), error);
            }
        }
    }
}
