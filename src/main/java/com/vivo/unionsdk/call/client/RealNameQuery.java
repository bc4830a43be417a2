/*
 * Asks for the user's real-name status through the generic SdkCall mechanism and turns the
 * string-map reply into VivoRealNameInfoCallback success or failure calls.
 */
package com.vivo.unionsdk.call.client;

import codec.strings.runtime.internal.impl.Log2;
import codec.strings.runtime.internal.impl.StringDecoder;

import android.app.Activity;

import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.template.SdkCall;
import com.vivo.unionsdk.open.template.SdkCallback;
import com.vivo.unionsdk.utils.Helpers;

import java.util.Map;

public class RealNameQuery {

    public static void queryRealName(Activity activity, final VivoRealNameInfoCallback callback) {

        SdkCallback sdkCallback = new SdkCallback() {
            @Override
            public void onSdkResult(Map<String, String> response) {
                // A missing or unparsable success flag counts as failure. In the success branch, a
                // missing fill flag gives false and a missing or non-numeric age gives 0.
                boolean success = Helpers.stringToBoolean(response.get(StringDecoder.decryptString(new byte[]{}, 181)), false);
                if (success) {
                    boolean isFilledInfo = Helpers.stringToBoolean(response.get(StringDecoder.decryptString(new byte[]{}, 51)), false);
                    int age = Helpers.stringToInt(response.get(StringDecoder.decryptString(new byte[]{}, 244)), 0);
                    callback.onGetRealNameInfoSucc(isFilledInfo, age);
                } else {
                    callback.onGetRealNameInfoFailed();
                }
            }
        };

        // Binds the activity as context and the adapter callback, then dispatches the named call.
        SdkCall.newCall(Log2.decryptString(new byte[]{}, 91))
                .withContext(activity)
                .setCallback(sdkCallback)
                .call();
    }
}
