/*
 * Reports events and payments to Umeng. init starts the Umeng wrapper, and the map-based event
 * call turns a parameter map into one or two Umeng events. Both pay overloads forward directly to
 * UMGameAgent. The event overloads without a map and the Activity lifecycle hooks record nothing.
 */
package com.talmetec.bridge;

import app.codec.strings.decode.core.StringDecoder;
import codec.strings.StringDecoder2;
import app.event.dispatch.AnalyticsAgent;
import app.assets.secure.Logger;
import analytics.bridge.umeng.UmengAnalytics;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.sztz.sdk.core.common.util.Utils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;

import java.util.HashMap;

/**
 * 通过友盟统计上报事件与支付数据
 */
public class AnalyticsAdapter extends AnalyticsAgent {
    private static final String placeholderKey=null;
    @Override
    public boolean init(Context context) {
        Logger.logDebug(StringDecoder2.decryptString(new byte[]{}, 66), StringDecoder.decryptString(new byte[]{}, 220));
        UmengAnalytics.init(context);
        return true;
    }

    @Override
    public void event(Context mContext, String eventID) {
    }

    @Override
    public void event(Context mContext, String eventID, String label) {
    }

    /**
     * eventId and paramsDic must be non-null, because equals and keySet are called on them
     * directly.
     */
    @Override
    public void event(Context context, String eventId, HashMap<String, String> paramsDic) {
        HashMap<String, Object> params = new HashMap<>();

        String payType;
        // Maps a fixed set of event ids to a payment label. Any other id leaves the label empty,
        // and the event is then sent under its own id.
        if (eventId.equals(StringDecoder.decryptString(new byte[]{}, 108))) {
            payType = StringDecoder.decryptString(new byte[]{}, 114);
        } else if (eventId.equals(StringDecoder2.decryptString(new byte[]{}, 116))) {
            payType = StringDecoder.decryptString(new byte[]{}, 29);
        } else if (eventId.equals(StringDecoder.decryptString(new byte[]{}, 133))) {
            payType = StringDecoder.decryptString(new byte[]{}, 0);
        } else if (eventId.equals(StringDecoder.decryptString(new byte[]{}, 70))) {
            payType = StringDecoder2.decryptString(new byte[]{}, 232);
        } else if (eventId.equals(StringDecoder.decryptString(new byte[]{}, 65))) {
            payType = StringDecoder2.decryptString(new byte[]{}, 200);
        } else if (eventId.equals(StringDecoder2.decryptString(new byte[]{}, 122))) {
            payType = StringDecoder.decryptString(new byte[]{}, 3);
        } else {
            payType = "";
        }

        // Copies every entry except one excluded key. For keys containing a marker substring,
        // non-empty values become Integer when they parse, so "12" is sent as 12 while "1.5" fails
        // parsing and stays the string "1.5".
        for (String subType : paramsDic.keySet()) {
            if (StringDecoder.decryptString(new byte[]{}, 77).equals(subType)) {
                continue;
            }
            String subValue = paramsDic.get(subType);
            if (subType.contains(StringDecoder2.decryptString(new byte[]{}, 242)) && !TextUtils.isEmpty(subValue)) { //尝试转为整数，失败时保留原字符串
                try {
                    params.put(subType, Integer.valueOf(subValue));
                } catch (Exception e) {
                    params.put(subType, subValue);
                }
            } else {
                params.put(subType, subValue);
            }
        }
        // Three stat values are always attached and two more only when non-empty. They overwrite
        // any entries with the same name copied from paramsDic.
        params.put(StringDecoder2.decryptString(new byte[]{}, 235), Utils.getPrimaryStatValue());
        params.put(StringDecoder.decryptString(new byte[]{}, 170), Utils.getSecondaryStatValue());
        params.put(StringDecoder2.decryptString(new byte[]{}, 0), Utils.getTertiaryStatValue());
        if (!TextUtils.isEmpty(Utils.getOptionalStatValue())) {
            params.put(StringDecoder.decryptString(new byte[]{}, 225), Utils.getOptionalStatValue());
        }
        if (!TextUtils.isEmpty(Utils.getExtraStatValue())) {
            params.put(StringDecoder.decryptString(new byte[]{}, 107), Utils.getExtraStatValue());
        }
        Logger.logDebug(StringDecoder.decryptString(new byte[]{}, 171), StringDecoder.decryptString(new byte[]{}, 12) + eventId + StringDecoder.decryptString(new byte[]{}, 145) + payType + StringDecoder.decryptString(new byte[]{}, 51) + params);
        HashMap ekv = UmengAnalytics.buildParams(params);
        // With a payment label, three of the event ids also send an extra event named from a
        // prefix, a map value and the label. Every labelled event then sends a second event named
        // from another map value, the product and the label. A missing map value is concatenated
        // as "null".
        if (payType.length() > 0) {
            if (eventId.equals(StringDecoder.decryptString(new byte[]{}, 20)) || eventId.equals(StringDecoder.decryptString(new byte[]{}, 39)) || eventId.equals(StringDecoder2.decryptString(new byte[]{}, 7))) {
                MobclickAgent.onEventObject(context, StringDecoder.decryptString(new byte[]{}, 149) + paramsDic.get(StringDecoder2.decryptString(new byte[]{}, 228)) + StringDecoder.decryptString(new byte[]{}, 40) + payType, ekv);
            }
            String product = paramsDic.get(StringDecoder.decryptString(new byte[]{}, 228));
            // Labels containing a marker substring replace the product read from paramsDic with a
            // fixed value.
            if (payType.contains(StringDecoder.decryptString(new byte[]{}, 176))) {
                product = StringDecoder2.decryptString(new byte[]{}, 192);
            }
            MobclickAgent.onEventObject(context, StringDecoder.decryptString(new byte[]{}, 50) + paramsDic.get(StringDecoder.decryptString(new byte[]{}, 161)) + StringDecoder.decryptString(new byte[]{}, 203) + product + StringDecoder.decryptString(new byte[]{}, 185) + payType, ekv);
        } else {
            // Unlabelled events keep their own id as the Umeng event name.
            MobclickAgent.onEventObject(context, eventId, ekv);
        }
    }

    /**
     * 支付统计，转发给 UMGameAgent
     */
    @Override
    public void pay(double totalPrice, double orderID, int orderType) {
        UMGameAgent.pay(totalPrice, orderID, orderType);
    }

    /**
     * Unlike the overload above, this one passes the order id as a string, together with a unit
     * price and a points volume.
     */
    @Override
    public void pay(double totalPrice, String orderID, int orderType, double price, int consumePointsVolume) {
        UMGameAgent.pay(totalPrice, orderID, orderType, price, consumePointsVolume);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onCreate(Activity activity) {
    }

    @Override
    public void onDestroy(Activity activity) {
    }

    @Override
    public void onPause(Activity activity) {
    }

    @Override
    public void onResume(Activity activity) {
    }
}
