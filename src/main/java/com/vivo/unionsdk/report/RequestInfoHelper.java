/*
 * Builds and sends request reports. report fills a caller-supplied map with device, app, SDK and
 * account fields through fillParams, then hands the map to DataLoader.load under one of two
 * decoded request names chosen by reqType. RequestInfoHelper is a lazily created singleton that
 * holds the application context, a persistent id cached in memory and in ChannelPrefs, and a
 * Handler bound to its own HandlerThread. addDeviceIds is also public; it reads entries already in
 * the map to decide whether to add device identifiers, so it must run after those entries are set.
 */
package com.vivo.unionsdk.report;

import codec.strings.StringDecoder;
import codec.strings.StringDecoder2;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.vivo.sdkplugin.account.EntryRegistry;
import com.vivo.sdkplugin.account.RegistryEntry;
import com.vivo.unionsdk.ChannelPrefs;
import com.vivo.unionsdk.account.SdkConfig2;
import com.vivo.unionsdk.channel.ChannelManager;
import com.vivo.unionsdk.dynamic.client.internal.DynamicClient;
import com.vivo.unionsdk.open.IdInfo;
import com.vivo.unionsdk.request.DataLoader;
import com.vivo.unionsdk.update.DeviceIdInfo;
import com.vivo.unionsdk.update.IdPreferenceReader;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

public class RequestInfoHelper {
    /**
     * Anonymous ArrayList subclass filled with twelve decoded values when the class loads.
     * addDeviceIds adds nothing when one map entry equals any of them.
     */
    private static final List<String> blockedValues = new ArrayList<String>() {
        {
            add(StringDecoder.decode(new byte[]{}, 58));
            add(StringDecoder2.decryptString(new byte[]{}, 202));
            add(StringDecoder2.decryptString(new byte[]{}, 194));
            add(StringDecoder.decode(new byte[]{}, 248));
            add(StringDecoder.decode(new byte[]{}, 178));
            add(StringDecoder.decode(new byte[]{}, 147));
            add(StringDecoder.decode(new byte[]{}, 79));
            add(StringDecoder.decode(new byte[]{}, 72));
            add(StringDecoder2.decryptString(new byte[]{}, 40));
            add(StringDecoder.decode(new byte[]{}, 53));
            add(StringDecoder.decode(new byte[]{}, 36));
            add(StringDecoder.decode(new byte[]{}, 201));
        }
    };
    /**
     * Created on the first getInstance call and reused afterwards; later calls ignore the context
     * they pass in.
     */
    private static RequestInfoHelper instance;
    private Context context;
    private Handler handler;
    private String uuid;

    private RequestInfoHelper(Context context) {
        this.context = context;
        // start() must come before getLooper(), which returns null for a thread that is not alive;
        // the Handler then runs its messages on this dedicated thread.
        HandlerThread thread = new HandlerThread(StringDecoder.decode(new byte[]{}, 250));
        thread.start();
        this.handler = new Handler(thread.getLooper());
    }

    /**
     * The synchronized method and the inner block both lock on the class object, so two threads
     * cannot build two instances. The application context is stored rather than the caller's
     * context, so no Activity is retained.
     */
    public static synchronized RequestInfoHelper getInstance(Context context) {
        RequestInfoHelper requestInfoHelper;
        synchronized (RequestInfoHelper.class) {
            if (instance == null) {
                instance = new RequestInfoHelper(context.getApplicationContext());
            }
            requestInfoHelper = instance;
        }
        return requestInfoHelper;
    }

    public Handler getHandler() {
        return this.handler;
    }

    public static void report(HashMap<String, String> map, Context context, int reqType, String openId, String thirdAppId, String accessToken, boolean hasNeedChannel) {
        fillParams(map, context, reqType, openId, thirdAppId, accessToken, hasNeedChannel);
        // reqType 0 selects the first request name; any other value selects the second.
        DataLoader.load(reqType == 0 ? StringDecoder.decode(new byte[]{}, 121) : StringDecoder2.decryptString(new byte[]{}, 90), map, null, null);
    }

    // Returns the cached id, loading it from preferences or generating and storing a new one.
    public String getUuid() {
        // The assignment inside the condition tries the in-memory value first, then the stored
        // preference. Only when both are empty is a random UUID created and persisted, so the id
        // stays the same across launches until the preference is cleared.
        if (TextUtils.isEmpty(this.uuid) && TextUtils.isEmpty(this.uuid = ChannelPrefs.getInstance(this.context).getUuid())) {
            this.uuid = UUID.randomUUID().toString();
            ChannelPrefs.getInstance(this.context).setUuid(this.uuid);
        }
        return this.uuid;
    }

    private static void fillParams(HashMap<String, String> params, Context context, int reqType, String openId, String thirdAppId, String accessToken, boolean hasNeedChannel) {
        String needAccessToken;
        String openInitParams = openId;
        String openDataInitParams = thirdAppId;
        if (params == null) {
            params = new HashMap<>();
        }
        // With no thirdAppId, openId is looked up in the entry registry. A matching entry supplies
        // both the key and the token, and the passed accessToken is ignored; with no match, the
        // registry's selected key is paired with the passed accessToken.
        if (TextUtils.isEmpty(openDataInitParams)) {
            RegistryEntry entry = EntryRegistry.getInstance().findByPackage(openInitParams);
            if (entry != null) {
                String needChannelId = entry.getDisplayKey();
                String str = entry.getToken();
                needAccessToken = str;
                openDataInitParams = needChannelId;
            } else {
                openDataInitParams = EntryRegistry.getInstance().getSelectedKey();
                needAccessToken = accessToken;
            }
        } else {
            needAccessToken = accessToken;
        }
        String model = Device.getProductName();
        params.put(StringDecoder.decode(new byte[]{}, 146), model);
        String uuid = getInstance(context).getUuid();
        params.put(StringDecoder2.decryptString(new byte[]{}, 21), uuid);
        // Epoch milliseconds as a decimal string; the next entry stores the same moment as
        // Date.toString() text, which depends on the default time zone.
        String loginSignTime = String.valueOf(System.currentTimeMillis());
        params.put(StringDecoder2.decryptString(new byte[]{}, 51), loginSignTime);
        String reportTime = StringDecoder.decode(new byte[]{}, 101);
        try {
            params.put(reportTime, String.valueOf(new Date(System.currentTimeMillis())));
        } catch (Throwable th) {
            LOG.i(StringDecoder.decode(new byte[]{}, 171), th.toString());
        }
        String appVersion = Helpers.formatPackageVersion(context);
        params.put(StringDecoder.decode(new byte[]{}, 206), appVersion);
        String reportReqType = String.valueOf(reqType);
        params.put(StringDecoder.decode(new byte[]{}, 145), reportReqType);
        params.put(StringDecoder.decode(new byte[]{}, 41), openInitParams);
        params.put(StringDecoder2.decryptString(new byte[]{}, 75), StringDecoder.decode(new byte[]{}, 186));
        params.put(StringDecoder2.decryptString(new byte[]{}, 211), openDataInitParams);
        params.put(StringDecoder2.decryptString(new byte[]{}, 56), needAccessToken);
        if (SdkConfig2.getInstance().isEnabled()) {
            // Added only when the config is enabled; the "" + turns the version code of the
            // decoded package into a string.
            String paramValue = "" + Helpers.getAppVersionCode(context, StringDecoder2.decryptString(new byte[]{}, 199));
            params.put(StringDecoder2.decryptString(new byte[]{}, 27), paramValue);
        }
        String osVersion = String.valueOf(Build.VERSION.SDK_INT);
        params.put(StringDecoder2.decryptString(new byte[]{}, 227), osVersion);
        String paramValue2 = StringDecoder.decode(new byte[]{}, 61) + DynamicClient.getInstance().getVersion();
        params.put(StringDecoder2.decryptString(new byte[]{}, 155), paramValue2);
        if (hasNeedChannel) {
            String channelCode = ChannelManager.getInstance().getChannel();
            params.put(StringDecoder.decode(new byte[]{}, 215), channelCode);
        }
        // Runs last, because its early-return checks read entries that may already be in the map.
        addDeviceIds(params, context);
    }

    public static void addDeviceIds(HashMap<String, String> params, Context context) {
        String osVersion = params.get(StringDecoder.decode(new byte[]{}, 70));
        // A non-empty entry that matches any blocked value stops the method before any identifier
        // is added.
        if (!TextUtils.isEmpty(osVersion) && blockedValues.contains(osVersion)) {
            LOG.i(StringDecoder.decode(new byte[]{}, 32), StringDecoder2.decryptString(new byte[]{}, 245));
            return;
        }
        String paramValue = params.get(StringDecoder2.decryptString(new byte[]{}, 238));
        // Also stops when that entry equals one of two decoded values and a second entry is empty.
        if ((TextUtils.equals(osVersion, StringDecoder2.decryptString(new byte[]{}, 203)) || TextUtils.equals(osVersion, StringDecoder.decode(new byte[]{}, 117))) && TextUtils.isEmpty(paramValue)) {
            LOG.i(StringDecoder.decode(new byte[]{}, 233), StringDecoder2.decryptString(new byte[]{}, 157));
            return;
        }
        int systemVersionCode = Build.VERSION.SDK_INT;
        // Identifier fields are added only on API 28 and above; on older versions this block is
        // skipped entirely.
        if (systemVersionCode >= 28) {
            String paramValue2 = "";
            IdInfo idInfo = Device.getDeviceAvalidIds(context);
            if (idInfo != null) {
                String ids = idInfo.getVaid();
                params.put(StringDecoder2.decryptString(new byte[]{}, 24), ids);
                if (idInfo instanceof DeviceIdInfo) {
                    // Only the DeviceIdInfo subtype carries the extra id; any other IdInfo leaves
                    // it empty, so the stored value is used instead.
                    paramValue2 = ((DeviceIdInfo) idInfo).getExtraId();
                }
                // Fall back to the stored value when the id source gives none.
                if (TextUtils.isEmpty(paramValue2)) {
                    paramValue2 = new IdPreferenceReader(context).getString(StringDecoder.decode(new byte[]{}, 198), "");
                }
                params.put(StringDecoder.decode(new byte[]{}, 153), paramValue2);
            } else {
                // With no IdInfo available, two keys are still written, each holding an empty
                // string.
                params.put(StringDecoder.decode(new byte[]{}, 33), "");
                params.put(StringDecoder.decode(new byte[]{}, 173), "");
            }
        }
        // The IMEI is added only when the default-preferences flag is true and the API level is
        // below 29; the null check on context protects this step only.
        if (context != null && PreferenceManager.getDefaultSharedPreferences(context).getBoolean(StringDecoder.decode(new byte[]{}, 251), false) && systemVersionCode < 29) {
            String strImei = Device.getImei(context);
            params.put(StringDecoder.decode(new byte[]{}, 170), strImei);
        }
    }
}
