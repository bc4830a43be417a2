// Stand-in for the Reyun Solar Engine SDK's attribution listener com.reyun.solar.engine.OnAttributionListener (the SDK is served by no registry here).
package com.reyun.solar.engine;

import org.json.JSONObject;

public interface OnAttributionListener {
    void onAttributionSuccess(JSONObject attribution);

    void onAttributionFail(int code);
}
