// Stand-in for the Reyun Solar Engine SDK's init callback com.reyun.solar.engine.OnInitializationCallback (the SDK is served by no registry here).
package com.reyun.solar.engine;

public interface OnInitializationCallback {
    // 0 when the SDK started, else an error code
    void onInitializationCompleted(int code);
}
