/*
 * Sends statistic events through RequestInfoHelper and reports pay orders with DataLoader. Event
 * reports enter through report(ctx, eventId, params...), which numbers the params into a map and
 * hands it to reportWithDefaults. That method takes the alias and app id from the EntryRegistry
 * entry for the calling package and the app type from UnionSdkManager, then calls
 * RequestInfoHelper.report, where every map-based overload ends. reportPayInfo posts order fields
 * and, from its callbacks, reports success or failure as a further event through reportResult.
 */
package com.vivo.unionsdk.report;

import codec.strings.StringDecoder;
import codec.strings.StringDecoder2;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.sdkplugin.account.EntryRegistry;
import com.vivo.sdkplugin.account.RegistryEntry;
import com.vivo.unionsdk.ResourceText;
import com.vivo.unionsdk.account.UnionSdkManager;
import com.vivo.unionsdk.channel.ChannelManager;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.request.DataLoadCallback;
import com.vivo.unionsdk.request.DataLoadError;
import com.vivo.unionsdk.request.DataLoader;
import com.vivo.unionsdk.request.ResponseData;
import com.vivo.unionsdk.request.ResponseParser;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.NetworkUnit;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上报信息，即调用接口时 SDK 会将部分内部信息用来上报
 */
public class StatReporter {

    public static void reportResult(Context ctx, boolean isSuc, String path) {
        buildAndReport(ctx, isSuc, path);
    }

    /**
     * 上报应用版本、结果、路径及网络类型，出错时不上报
     */
    private static void buildAndReport(Context ctx, boolean isSuc, String path) {
        String eventId = StringDecoder2.decode(new byte[]{}, 201);

        // A null ctx throws at getPackageName and is caught below along with any other exception,
        // so the event is dropped without a trace.
        try {
            // 参数
            String versionName = Helpers.getAppVersionName(ctx, ctx.getPackageName());
            // report numbers the four values 1 to 4 in the order they are passed: version name,
            // result text, path, network type.
            String resultText = isSuc ? StringDecoder.decode(new byte[]{}, 58) : StringDecoder.decode(new byte[]{}, 183);
            String networkType = NetworkUnit.getConnectionType(ctx);// 网络类型
            // 设置参数并上报
            report(ctx, eventId, versionName, resultText, path, networkType);
        } catch (Exception ignore) {
        }
    }

    public static void initRequestInfoHelper(Context context) {
        RequestInfoHelper.getInstance(context);
    }

    /**
     * Returns without reporting when eventId is empty or ctx is null. Params are keyed by a
     * decoded prefix plus a 1-based index; for params ("a", "b") the map gets prefix+"1" = "a" and
     * prefix+"2" = "b" next to the event id entry.
     */
    public static void report(Context ctx, String eventId, String... params) {
        if (TextUtils.isEmpty(eventId) || ctx == null) return;
        HashMap<String, String> args = new HashMap<>();
        args.put(StringDecoder.decode(new byte[]{}, 228), eventId);
        for (int i = 1; i <= params.length; i++) {
            args.put(StringDecoder2.decode(new byte[]{}, 8) + i, params[i - 1]);
        }
        reportWithDefaults(args, ctx);
    }

    /**
     * 默认参数上报，参数取自调用方包名
     */
    public static void reportWithDefaults(HashMap<String, String> args, Context ctx) {
        // Unlike report(ctx, eventId, ...), this does not check ctx, so a null ctx throws here.
        // Alias and app id stay null when the package has no registry entry, and encoding is
        // passed as true.
        String callingPackage = ctx.getPackageName();//调用方包名
        RegistryEntry entry = EntryRegistry.getInstance().findByPackage(callingPackage);
        String callingAlias = null, callingAppId = null;
        if (entry != null) {//统计用包名与appId
            callingAlias = entry.getDisplayKey();// 显示名称
            callingAppId = entry.getAppId();
        }
        int appType = UnionSdkManager.loadAppType(ctx, callingPackage);
        StatReporter.report(args, ctx, appType, callingPackage, callingAlias, callingAppId, true);
    }

    /**
     * Overloads without callingAppId pass null for it, and those without enc pass true.
     */
    public static void report(HashMap<String, String> args, Context ctx, int appType, String callingPackage, String callingAlias) {
        report(args, ctx, appType, callingPackage, callingAlias, true);
    }

    public static void report(HashMap<String, String> args, Context ctx, int appType, String callingPackage, String callingAlias, String callingAppId) {
        report(args, ctx, appType, callingPackage, callingAlias, callingAppId, true);
    }

    public static void report(HashMap<String, String> args, Context ctx, int appType, String callingPackage, String callingAlias, boolean enc) {
        RequestInfoHelper.report(args, ctx, appType, callingPackage, callingAlias, null, enc);
    }

    public static void report(HashMap<String, String> args, Context ctx, int appType, String callingPackage, String callingAlias, String callingAppId, boolean enc) {
        RequestInfoHelper.report(args, ctx, appType, callingPackage, callingAlias, callingAppId, enc);
    }

    /**
     * 上报支付订单信息，并上报请求结果
     */
    public static void reportPayInfo(final Context ctx, VivoPayInfo payInfo) {
        // Transaction and CP order numbers are added only when non-empty, while app id, model and
        // channel are put unconditionally.
        HashMap<String, String> args = new HashMap<>();
        RequestInfoHelper.addDeviceIds(args, ctx);
        String model = Device.getProductName();
        args.put(StringDecoder2.decode(new byte[]{}, 129), model);
        args.put(StringDecoder.decode(new byte[]{}, 149), StringDecoder2.decode(new byte[]{}, 245));
        String appId = payInfo.getAppId();
        args.put(StringDecoder2.decode(new byte[]{}, 57), appId);
        if (!TextUtils.isEmpty(payInfo.getTransNo())) {
            String transNo = payInfo.getTransNo();
            args.put(StringDecoder2.decode(new byte[]{}, 75), transNo);
        }
        if (!TextUtils.isEmpty(payInfo.getCpOrderNo())) {
            String cpOrderNo = payInfo.getCpOrderNo();
            args.put(StringDecoder2.decode(new byte[]{}, 185), cpOrderNo);
        }
        String channel = ChannelManager.getInstance().getChannel();
        args.put(StringDecoder.decode(new byte[]{}, 53), channel);
        args.put(StringDecoder.decode(new byte[]{}, 212), StringDecoder2.decode(new byte[]{}, 214));

        DataLoader.load(ResourceText.REPORT_URL, args, new DataLoadCallback() {
            @Override
            public void onDataLoadSucceeded(ResponseData data) {
                // Only a non-null reply with code 200 counts as success and reports the current
                // channel as path. A null reply reports failure with an empty path, and any other
                // code reports failure with the response data.
                if (data != null && data.getCode() == 200) {
                    reportResult(ctx, true, ChannelManager.getInstance().getChannel());
                } else {
                    reportResult(ctx, false, data == null ? "" : (String) data.getData());
                }
            }

            @Override
            public void onDataLoadFailed(DataLoadError error) {
                // A failed load reports failure with the error message as path.
                reportResult(ctx, false, error.getErrorMessage());
            }
        }, new ResponseParser() {
            @Override
            public ResponseData parseData(JSONObject result) throws JSONException {
                // A field is left unset when its key is absent from the JSON, and a null result
                // gives null instead of an empty ResponseData.
                if (result != null) {
                    ResponseData data = new ResponseData();
                    if (result.has(StringDecoder2.decode(new byte[]{}, 35))) {
                        data.setData(result.getString(StringDecoder.decode(new byte[]{}, 229)));
                    }
                    if (result.has(StringDecoder.decode(new byte[]{}, 120))) {
                        data.setCode(result.getInt(StringDecoder.decode(new byte[]{}, 253)));
                    }
                    return data;
                }
                return null;
            }
        });
    }

    // 未上报场景
    public static void noop(Context ctx, String flag) {
    }
}
