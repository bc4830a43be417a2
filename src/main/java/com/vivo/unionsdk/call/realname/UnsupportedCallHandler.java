/*
 * Fallback handler that only logs an error naming the unrecognised call. It invokes no callback,
 * so the caller's SdkCallback gets no reply.
 */
package com.vivo.unionsdk.call.realname;

import codec.strings.runtime.internal.impl.Log2;
import codec.strings.runtime.internal.impl.StringDecoder;

import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.open.template.SdkCall;
import com.vivo.unionsdk.utils.LOG;

public class UnsupportedCallHandler implements CallHandler {

    @Override
    public void handle(ISdkClient sdkClient, SdkCall call) {
        String noSupport = StringDecoder.decryptString(new byte[]{}, 241) + call.getCall();
        LOG.e(Log2.decryptString(new byte[]{}, 61), noSupport);
    }
}
