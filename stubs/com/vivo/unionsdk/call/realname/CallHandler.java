// Stand-in for the vendor union SDK's named-call handler com.vivo.unionsdk.call.realname.CallHandler (not in the sources).
package com.vivo.unionsdk.call.realname;

import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.open.template.SdkCall;

public interface CallHandler {
    void handle(ISdkClient client, SdkCall call);
}
