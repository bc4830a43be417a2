/*
 * Picks a handler by exact string match on the call's name. Any other name gets
 * UnsupportedCallHandler.
 */
package com.vivo.unionsdk.call.realname;

import codec.strings.runtime.internal.impl.StringDecoder;

import com.vivo.unionsdk.open.template.SdkCall;

public class CallHandlerFactory {

    public static CallHandler create(SdkCall call) {
        String sdkCall = call.getCall();
        if (sdkCall.equals(StringDecoder.decryptString(new byte[]{}, 189))) {
            return new RealNameHandler();
        }
        return new UnsupportedCallHandler();
    }

}
