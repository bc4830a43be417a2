package app.config.remote;

import ad.sdk.net.HttpClient;
import ad.sdk.net.HttpResult;
import app.assets.secure.Logger;
import app.assets.secure.MmkvStore;
import app.assets.secure.StringCodec;
import app.task.executor.TaskExecutor;
import codec.strings.ByteArrayDecoder;
import codec.strings.StringDecoder2;
import com.prinovia.EventReporter;
import com.sdk.core.device.info.util.Utils;

import java.util.HashMap;

import org.json.JSONObject;

public class ConfigLoader2 {
    public static final HashMap<String, ConfigLoader2> instances = new HashMap<>();

    public static String requestUrlOf(ConfigLoader2 loader, String listId) {
        return loader.buildRequestUrl(listId);
    }

    public static ConfigLoader2 getInstance(String listId) {
        return instances.get(listId);
    }

    public static void register(String listId, ConfigLoader2 loader) {
        HashMap<String, ConfigLoader2> hashMap = instances;
        if (!hashMap.containsKey(listId)) {
            hashMap.put(listId, loader);
        }
    }

    /** Builds the request URL: a base part followed by the encoded JSON parameters. */
    public final String buildRequestUrl(String listId) {
        try {
            JSONObject json = new JSONObject();
            json.put(ByteArrayDecoder.decode(new byte[0], 171), Utils.getAppKey());
            json.put(StringDecoder2.decryptString(new byte[0], 201), Utils.getChannel());
            json.put(StringDecoder2.decryptString(new byte[0], 213), Utils.getAppVersion());
            json.put(ByteArrayDecoder.decode(new byte[0], 176), Utils.getDeviceId());
            json.put(StringDecoder2.decryptString(new byte[0], 98), Utils.getOsVersion());
            json.put(ByteArrayDecoder.decode(new byte[0], 75), listId);
            return Utils.buildUrl(StringDecoder2.decryptString(new byte[0], 58), StringDecoder2.decryptString(new byte[0], 100)) + StringCodec.encodeString(json.toString());
        } catch (Throwable th) {
            th.printStackTrace();
            return "";
        }
    }

    public void markFailed(String listId) {
        SessionManager sessionManager = SessionManager.getInstance(listId);
        if (sessionManager != null) {
            sessionManager.dispatch(listId, true);
        }
    }

    public void fetchWithRetry(final String listId) {
        TaskExecutor.getInstance().execute(new Runnable() {

            @Override
            public void run() {
                // Up to three attempts, two seconds apart; any exception ends the attempts
                for (int i = 3; i > 0; i--) {
                    try {
                        EventReporter.reportEvent(StringDecoder2.decryptString(new byte[0], 225));
                        String url = ConfigLoader2.requestUrlOf(ConfigLoader2.this, listId);
                        HttpResult sync = HttpClient.getInstance().getSync(url);
                        int code = sync.getCode();
                        String body = sync.getBody();
                        Logger.logTagged(ByteArrayDecoder.decode(new byte[0], 103), listId + ByteArrayDecoder.decode(new byte[0], 7) + url + StringDecoder2.decryptString(new byte[0], 3) + code + StringDecoder2.decryptString(new byte[0], 77) + body);
                        if (code == 200) {
                            EventReporter.reportEvent(StringDecoder2.decryptString(new byte[0], 20));
                            ConfigLoader2.this.handleResponse(sync, listId);
                            return;
                        }
                        EventReporter.reportEvent(ByteArrayDecoder.decode(new byte[0], 197));
                        Thread.sleep(2000L);
                    } catch (Throwable th) {
                        Logger.logWarning(ByteArrayDecoder.decode(new byte[0], 57), listId + StringDecoder2.decryptString(new byte[0], 144) + th);
                        ConfigLoader2.this.markFailed(listId);
                        th.printStackTrace();
                        return;
                    }
                }
                ConfigLoader2.this.markFailed(listId);
            }
        });
    }

    public void handleResponse(HttpResult httpResult, String listId) {
        try {
            String body = httpResult.getBody();
            JSONObject json = new JSONObject(body);
            if (!json.has(ByteArrayDecoder.decode(new byte[0], 238))) {
                return;
            }
            EventReporter.reportEvent(StringDecoder2.decryptString(new byte[0], 253));
            int optInt = json.optInt(ByteArrayDecoder.decode(new byte[0], 1));
            Logger.logTagged(StringDecoder2.decryptString(new byte[0], 179), listId + ByteArrayDecoder.decode(new byte[0], 220) + optInt);
            if (optInt != 0) {
                MmkvStore.putString(ByteArrayDecoder.decode(new byte[0], 87) + listId, body);
                SessionManager sessionManager = SessionManager.getInstance(listId);
                if (sessionManager != null) {
                    sessionManager.loadItems(listId, json.optJSONArray(StringDecoder2.decryptString(new byte[0], 29)), 1);
                    return;
                }
                return;
            }
            markFailed(listId);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    public void loadCached(String listId) {
        try {
            String string = MmkvStore.getString(ByteArrayDecoder.decode(new byte[0], 220) + listId, "");
            Logger.logTagged(ByteArrayDecoder.decode(new byte[0], 143), listId + StringDecoder2.decryptString(new byte[0], 231) + string);
            JSONObject json = new JSONObject(string);
            if (json.has(ByteArrayDecoder.decode(new byte[0], 16))) {
                SessionManager sessionManager = SessionManager.getInstance(listId);
                if (sessionManager != null) {
                    sessionManager.loadItems(listId, json.optJSONArray(ByteArrayDecoder.decode(new byte[0], 76)), 1);
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }
}
