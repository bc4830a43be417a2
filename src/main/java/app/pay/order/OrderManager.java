/*
 * Stores order data in MmkvStore as JSON text under keys the caller chooses: plain string lists
 * and lists of Envelope key/value pairs. Every change reads the whole stored array, edits it in
 * memory and writes it back whole. The shared instance also holds the query-result listeners plus
 * the autoRefresh flag and retryCount that startAutoRefresh, release, incrementRetryCount and
 * retryPendingRefresh update; none of these calls runs a refresh itself.
 */
package app.pay.order;

import app.assets.secure.Logger;
import app.assets.secure.MmkvStore;
import app.hook.callback.HookCallback;
import app.net.model.Envelope;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 订单记录：按键保存在 MmkvStore 的订单号列表与待确认订单（Envelope），
 * 以及订单查询结果的监听者和自动刷新状态。
 */
public class OrderManager {
    public static final String TAG = "OrderManager";
    public static OrderManager instance;

    /**
     * CopyOnWriteArrayList lets the list be iterated while callbacks are added; addListener skips
     * a callback already present by equals.
     */
    public final List<HookCallback> listeners = new CopyOnWriteArrayList<>();
    public Context context;
    // 自动刷新已开启（init 时开启，onPause 时暂停）
    public boolean autoRefresh;
    // 待重试的刷新次数（选用市场支付类型时增加）
    public int retryCount;

    public static synchronized OrderManager getInstance() {
        if (instance == null) {
            instance = new OrderManager();
        }
        return instance;
    }

    public void addListener(HookCallback callback) {
        if (!listeners.contains(callback)) {
            listeners.add(callback);
        }
    }

    public void startAutoRefresh(Context context) {
        // Keeps the application context rather than the caller's, so the stored reference does not
        // hold on to an Activity.
        this.context = context.getApplicationContext();
        this.autoRefresh = true;
        Logger.logTagged(TAG, "auto refresh on, retries " + retryCount);
    }

    public void release() {
        this.autoRefresh = false;
    }

    public void retryPendingRefresh() {
        // Turns refresh back on only after startAutoRefresh has stored a context and at least one
        // retry was counted; otherwise the flag is left as it is.
        if (this.context != null && this.retryCount > 0) {
            this.autoRefresh = true;
        }
    }

    public void incrementRetryCount() {
        this.retryCount++;
    }

    // ---- 订单号列表 ----

    public List<String> readList(String key) {
        List<String> values = new ArrayList<>();
        try {
            // A missing key reads as "[]", giving an empty list; on corrupt JSON the error is
            // logged and the items read before it are returned.
            JSONArray array = new JSONArray(MmkvStore.getString(key, "[]"));
            for (int i = 0; i < array.length(); i++) {
                values.add(array.getString(i));
            }
        } catch (JSONException e) {
            Logger.logWarning(TAG, "bad list " + key + ": " + e.getMessage());
        }
        return values;
    }

    public void writeList(String key, List<String> values) {
        // Overwrites the whole stored array with the given list, keeping its order.
        MmkvStore.putString(key, new JSONArray(values).toString());
    }

    public boolean containsValue(String key, String value) {
        return readList(key).contains(value);
    }

    public void appendToStoredList(String key, String value) {
        List<String> values = readList(key);
        // No duplicate check, so appending the same value twice stores it twice.
        values.add(value);
        writeList(key, values);
    }

    public void removeFromList(String key, String value) {
        List<String> values = readList(key);
        // List.remove(Object) drops only the first equal entry, e.g. ["a","b","a"] minus "a" is
        // saved as ["b","a"].
        values.remove(value);
        writeList(key, values);
    }

    // ---- 待确认订单 ----

    public List<Envelope> readEnvelopes(String key) {
        List<Envelope> envelopes = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(MmkvStore.getString(key, "[]"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                // optString yields "" for a missing field, so every stored object still becomes an
                // Envelope even without a key or value.
                envelopes.add(new Envelope(item.optString("key"), item.optString("value")));
            }
        } catch (JSONException e) {
            Logger.logWarning(TAG, "bad envelopes " + key + ": " + e.getMessage());
        }
        return envelopes;
    }

    public void writeEnvelopes(String key, List<Envelope> envelopes) {
        JSONArray array = new JSONArray();
        try {
            for (Envelope envelope : envelopes) {
                // Each envelope is stored as an object with "key" and "value" fields, the shape
                // readEnvelopes reads back.
                array.put(new JSONObject().put("key", envelope.getKey()).put("value", envelope.getValue()));
            }
        } catch (JSONException e) {
            // On a JSON error nothing is written, so the stored list keeps its previous contents.
            Logger.logWarning(TAG, "envelopes not saved " + key + ": " + e.getMessage());
            return;
        }
        MmkvStore.putString(key, array.toString());
    }

    public void registerListener(String key, Envelope envelope) {
        List<Envelope> envelopes = readEnvelopes(key);
        // Added at the end without checking for an existing entry with the same key.
        envelopes.add(envelope);
        writeEnvelopes(key, envelopes);
    }

    // 按订单号（Envelope 的 key）查找
    public Envelope findListener(String key, String envelopeKey) {
        for (Envelope envelope : readEnvelopes(key)) {
            // Returns the first match in stored order, so with two envelopes keyed "A1" the
            // earlier one is returned.
            if (envelope.getKey().equals(envelopeKey)) {
                return envelope;
            }
        }
        return null;
    }

    // 删除 value 为给定值的记录（调用方传入 findListener 找到的 value）
    public void removeListener(String key, String value) {
        List<Envelope> envelopes = readEnvelopes(key);
        List<Envelope> kept = new ArrayList<>();
        for (Envelope envelope : envelopes) {
            // Matches on value, not key, and drops every envelope with that value, not only the
            // first.
            if (!envelope.getValue().equals(value)) {
                kept.add(envelope);
            }
        }
        writeEnvelopes(key, kept);
    }
}
