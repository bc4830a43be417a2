// Stand-in for the vendor anti-fraud code's com.vivo.mobilead.antifraud.network.RequestConfig (not in the sources): the app key,
// request parameter and extra that go with a request to the anti-fraud server.
package com.vivo.mobilead.antifraud.network;

public class RequestConfig {

    final String appKey;
    final String param;
    final String extra;

    private RequestConfig(String appKey, String param, String extra) {
        this.appKey = appKey;
        this.param = param;
        this.extra = extra;
    }

    public static RequestConfig create(String appKey, String param, String extra) {
        return new RequestConfig(appKey, param, extra);
    }
}
