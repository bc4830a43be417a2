/*
 * Bridges the client's callback-based getRealNameInfo to the map-based SdkCallback. Each outcome
 * becomes a map of string values passed to onSdkResult on the call's callback.
 */
package com.vivo.unionsdk.call.realname;

import codec.strings.runtime.internal.impl.Log2;
import codec.strings.runtime.internal.impl.StringDecoder;

import android.app.Activity;

import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.open.template.SdkCall;

import java.util.HashMap;
import java.util.Map;

public class RealNameHandler implements CallHandler {

    @Override
    public void handle(ISdkClient client, SdkCall call) {
        // The context is cast to Activity, so the call must carry an Activity or a
        // ClassCastException follows.
        client.getRealNameInfo((Activity) call.getContext(), new VivoRealNameInfoCallback() {
            @Override
            public void onGetRealNameInfoFailed() {
                Map<String, String> ret = new HashMap<>();
                // The failure map holds one entry whose value is the string "true".
                ret.put(StringDecoder.decryptString(new byte[]{}, 43), String.valueOf(true));
                call.getCallback().onSdkResult(ret);

            }

            @Override
            public void onGetRealNameInfoSucc(boolean isFill, int age) {

                Map<String, String> ret = new HashMap<>();
                // Values are stored as strings via String.valueOf, e.g. isFill false becomes
                // "false" and age 18 becomes "18".
                ret.put(Log2.decryptString(new byte[]{}, 138), String.valueOf(true));
                ret.put(StringDecoder.decryptString(new byte[]{}, 31), String.valueOf(isFill));
                ret.put(Log2.decryptString(new byte[]{}, 235), String.valueOf(age));
                call.getCallback().onSdkResult(ret);

            }
        });
    }
}
