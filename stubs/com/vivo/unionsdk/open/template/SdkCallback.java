// Stand-in for the vendor union SDK's call callback com.vivo.unionsdk.open.template.SdkCallback (not in the sources).
package com.vivo.unionsdk.open.template;

import java.util.Map;

public interface SdkCallback {
    void onSdkResult(Map<String, String> result);
}
