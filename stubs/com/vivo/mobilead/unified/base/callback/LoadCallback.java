// Stand-in for the vendor ad SDK's callback com.vivo.mobilead.unified.base.callback.LoadCallback (not in the sources).
package com.vivo.mobilead.unified.base.callback;

public interface LoadCallback {

    void onResult(String key, Object result);
}
