/*
 * Builds the parameter map for an ad request from the caller's arguments plus device, config and
 * location data, then runs it as an encrypted request and hands the parsed ad list to a listener.
 * The constructor does all the gathering, so the values reflect the moment the task is created,
 * not the moment call() runs. call() sends the request through HttpRequestTask, and the
 * AdListParser built here turns the response into AdItem objects.
 */
package com.vivo.mobilead.network;

import guard.runtime.strings.codec.decode.StringDecoder;
import codec.strings.StringDecoder2;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.ad.cache.CacheInfo;
import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.AdSize;
import com.vivo.ic.SystemUtils;
import com.vivo.mobilead.manager.AdConfigManager;
import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.manager.AdSizeManager;
import com.vivo.mobilead.model.UrlConfig;
import com.vivo.mobilead.parser.AdListParser;
import com.vivo.mobilead.util.SystemInfo;
import com.vivo.mobilead.util.SystemUtil;
import com.vivo.mobilead.util.ConfigManager;
import com.vivo.mobilead.util.AdInfoProvider;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

public class AdRequestTask implements Callable<List<AdItem>> {
    /**
     * Built once by the constructor; call() only executes it, so every call() sends the same
     * parameters.
     */
    private EncryptedRequest task;
    private AdLoadListener callback;

    /**
     * Optional values are added only when present: apks when non-null, area9Type unless -1, pgName
     * when non-empty and ysA when non-zero; the remaining arguments always go in.
     */
    public AdRequestTask(String adUuId, String adToken, int typePosId, int requestNum, int or8, int displayDOrG, int adKeep, String apkName, Map<String, String> apks, HashMap<String, String> extraParas, AdLoadListener callback, int adType, int area9Type, String tagId, String pgName, int ysA, int appVersion) {
        this.callback = callback;
        SystemUtil.setAdType(typePosId);
        HashMap<String, String> contextGoods = new HashMap<>();
        contextGoods.put(StringDecoder.decode(new byte[0],41), adUuId);
        contextGoods.put(StringDecoder2.decryptString(new byte[0],194), tagId);
        if (apks != null) {
            contextGoods.putAll(apks);
        }
        if (area9Type != -1){
            contextGoods.put(StringDecoder.decode(new byte[0],68),String.valueOf(area9Type));
        }
        if (!TextUtils.isEmpty(pgName)){
            contextGoods.put(StringDecoder2.decryptString(new byte[0],112), pgName);
        }
        if (ysA != 0){
            contextGoods.put(StringDecoder.decode(new byte[0],242), String.valueOf(ysA));
        }
        contextGoods.put(StringDecoder2.decryptString(new byte[0],77), String.valueOf(appVersion));
        // A null or empty token becomes "" so the map never holds null for this entry.
        if (TextUtils.isEmpty(adToken)) {
            adToken = "";
        }

        // Exactly one type-specific entry is added here; for example, typePosId 4 with requestNum
        // 3 adds "3", while an unlisted type such as 1 adds the current ad state instead.
        switch (typePosId) {
            case 2:
                // Falls back to 1 when the preference has never been written.
                int mode = AdConfigManager.getPreferences().getInt(StringDecoder2.decryptString(new byte[0],53), 1);
                contextGoods.put(StringDecoder2.decryptString(new byte[0],182), String.valueOf(mode));
                contextGoods.put(StringDecoder.decode(new byte[0],127),StringDecoder2.decryptString(new byte[0],107));
                break;
            case 4:
                contextGoods.put(StringDecoder.decode(new byte[0],233), String.valueOf(requestNum));
                break;
            case 5:
                contextGoods.put(StringDecoder2.decryptString(new byte[0],170), String.valueOf(adType));
                break;
            default:
                contextGoods.put(StringDecoder2.decryptString(new byte[0],146), String.valueOf(SystemUtil.getAdState()));
        }

        contextGoods.put(StringDecoder.decode(new byte[0],188), String.valueOf(SystemUtil.getAdState()));
        contextGoods.put(StringDecoder.decode(new byte[0],104), String.valueOf(or8));
        contextGoods.put(StringDecoder2.decryptString(new byte[0],21), adToken);
        // Extra parameters are sent as the Base64 of their JSON form, and are left out entirely
        // when that JSON comes out empty.
        String extraJson = HttpUtils.mapToJson(extraParas);
        if (!TextUtils.isEmpty(extraJson)) {
            String adParams = HttpUtils.base64Encode(extraJson);
            contextGoods.put(StringDecoder.decode(new byte[0],231), adParams);
        }
        String ysPs = ConfigManager.getInstance().getUserAgent();
        contextGoods.put(StringDecoder.decode(new byte[0],234), ysPs);
        // This entry is sent only on vivo phones where the config switch is enabled.
        if (SystemUtils.isVivoPhone() && ConfigManager.getInstance().isEnabled()) {
            String tre = AdInfoProvider.getInstance().getInfo(typePosId);
            contextGoods.put(StringDecoder.decode(new byte[0],219), tre);
        }
        
        Context context = AdManager.getInstance().getContext();
        // Ad size and cache info both need a Context; without one, they are simply left out of the
        // request.
        if (context != null) {
            AdSize adSpace = AdSizeManager.getInstance().getAdSize(context);
            if (adSpace !=null){
                int w = adSpace.getWidth();
                int h = adSpace.getHeight();
                contextGoods.put(StringDecoder2.decryptString(new byte[0],22), String.valueOf(w));
                contextGoods.put(StringDecoder2.decryptString(new byte[0],223), String.valueOf(h));
            }

            if (SystemUtils.isVivoPhone()) {
                String cacheMemory = CacheInfo.getInfo(context);

                contextGoods.put(StringDecoder.decode(new byte[0],45), cacheMemory);
            }
        }
        // displayDOrG is sent only for the combination or8 == 2 and typePosId == 5.
        if (2 == or8) {
            if (5 == typePosId) {
                contextGoods.put(StringDecoder2.decryptString(new byte[0],147), String.valueOf(displayDOrG));
            }
        }
        String uuid = AdManager.getInstance().getAppId();
        contextGoods.put(StringDecoder2.decryptString(new byte[0],101), uuid);
        contextGoods.put(StringDecoder2.decryptString(new byte[0],204), String.valueOf(adKeep));
        String location = SystemInfo.getLocation();
        contextGoods.put(StringDecoder2.decryptString(new byte[0],146), location);
        // Request type 2 is sent to the ad URL. The parser gets the same typePosId and adType used
        // above, so it reads the response with those type values.
        task = new EncryptedRequest(2, UrlConfig.AD_URL, contextGoods, null, new AdListParser(typePosId, adType));
    }

    @Override
    public List<AdItem> call() throws Exception {
        HttpRequestTask requestTask = new HttpRequestTask(task);
        try {
            List<AdItem> items = (List<AdItem>) requestTask.doRequest();
            
            if (callback != null) {
                callback.onSuccess(items);
            }
            
            return items;
        } catch (RequestException exception) {
            if (callback != null) {
                callback.onFailure(exception.getErrorCode(), exception.getErrorMsg());
            }
        }
        return null;
    }


}
