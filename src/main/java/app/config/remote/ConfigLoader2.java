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

    public static String bodyOf(ConfigLoader2 configLoader2, String str) {
        return configLoader2.buildRequestBody(str);
    }

    public static ConfigLoader2 getInstance(String str) {
        return instances.get(str);
    }

    public static void register(String str, ConfigLoader2 configLoader2) {
        HashMap<String, ConfigLoader2> hashMap = instances;
        if (!hashMap.containsKey(str)) {
            hashMap.put(str, configLoader2);
        }
    }

    /** Builds the request URL: a base part followed by the encoded JSON parameters. */
    public final String buildRequestBody(String str) {
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put(ByteArrayDecoder.decode(new byte[0], 171), Utils.getAppKey());
            jSONObject.put(StringDecoder2.decryptString(new byte[0], 201), Utils.getChannel());
            jSONObject.put(StringDecoder2.decryptString(new byte[0], 213), Utils.getAppVersion());
            jSONObject.put(ByteArrayDecoder.decode(new byte[0], 176), Utils.getDeviceId());
            jSONObject.put(StringDecoder2.decryptString(new byte[0], 98), Utils.getOsVersion());
            jSONObject.put(ByteArrayDecoder.decode(new byte[0], 75), str);
            return Utils.buildUrl(StringDecoder2.decryptString(new byte[0], 58), StringDecoder2.decryptString(new byte[0], 100)) + StringCodec.encodeString(jSONObject.toString());
        } catch (Throwable th) {
            th.printStackTrace();
            return "";
        }
    }

    public void markFailed(String str) {
        SessionManager sessionManager = SessionManager.getInstance(str);
        if (sessionManager != null) {
            sessionManager.dispatch(str, true);
        }
    }

    public void fetchWithRetry(final String str) {
        TaskExecutor.getInstance().execute(new Runnable() {

            @Override
            public void run() {
                // Up to three attempts, two seconds apart; any exception ends the attempts
                for (int i = 3; i > 0; i--) {
                    try {
                        EventReporter.reportEvent(StringDecoder2.decryptString(new byte[0], 225));
                        String bodyOf = ConfigLoader2.bodyOf(ConfigLoader2.this, str);
                        HttpResult sync = HttpClient.getInstance().getSync(bodyOf);
                        int code = sync.getCode();
                        String body = sync.getBody();
                        Logger.logTagged(ByteArrayDecoder.decode(new byte[0], 103), str + ByteArrayDecoder.decode(new byte[0], 7) + bodyOf + StringDecoder2.decryptString(new byte[0], 3) + code + StringDecoder2.decryptString(new byte[0], 77) + body);
                        if (code == 200) {
                            EventReporter.reportEvent(StringDecoder2.decryptString(new byte[0], 20));
                            ConfigLoader2.this.handleResponse(sync, str);
                            return;
                        }
                        EventReporter.reportEvent(ByteArrayDecoder.decode(new byte[0], 197));
                        Thread.sleep(2000L);
                    } catch (Throwable th) {
                        Logger.logWarning(ByteArrayDecoder.decode(new byte[0], 57), str + StringDecoder2.decryptString(new byte[0], 144) + th);
                        ConfigLoader2.this.markFailed(str);
                        th.printStackTrace();
                        return;
                    }
                }
            }
        });
    }

    public void handleResponse(HttpResult httpResult, String str) {
        try {
            String body = httpResult.getBody();
            JSONObject jSONObject = new JSONObject(body);
            if (!jSONObject.has(ByteArrayDecoder.decode(new byte[0], 238))) {
                return;
            }
            EventReporter.reportEvent(StringDecoder2.decryptString(new byte[0], 253));
            int optInt = jSONObject.optInt(ByteArrayDecoder.decode(new byte[0], 1));
            Logger.logTagged(StringDecoder2.decryptString(new byte[0], 179), str + ByteArrayDecoder.decode(new byte[0], 220) + optInt);
            if (optInt != 0) {
                MmkvStore.putString(ByteArrayDecoder.decode(new byte[0], 87) + str, body);
                SessionManager sessionManager = SessionManager.getInstance(str);
                if (sessionManager != null) {
                    sessionManager.loadItems(str, jSONObject.optJSONArray(StringDecoder2.decryptString(new byte[0], 29)), 1);
                    return;
                }
                return;
            }
            markFailed(str);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    public void loadCached(String str) {
        try {
            String string = MmkvStore.getString(ByteArrayDecoder.decode(new byte[0], 220) + str, "");
            Logger.logTagged(ByteArrayDecoder.decode(new byte[0], 143), str + StringDecoder2.decryptString(new byte[0], 231) + string);
            JSONObject jSONObject = new JSONObject(string);
            if (jSONObject.has(ByteArrayDecoder.decode(new byte[0], 16))) {
                SessionManager sessionManager = SessionManager.getInstance(str);
                if (sessionManager != null) {
                    sessionManager.loadItems(str, jSONObject.optJSONArray(ByteArrayDecoder.decode(new byte[0], 76)), 1);
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }
}
