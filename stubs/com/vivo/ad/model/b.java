// Stand-in for the vendor ad SDK's obfuscated model com.vivo.ad.model.b (not in the sources), as the stats report reads it:
// M() the ad id, n() and l() two codes, i0() a flag, K() the app info, g() the extra info (e() its text), f() the raw data.
package com.vivo.ad.model;

import org.json.JSONObject;

public class b {

    private final String adId;
    private final int firstCode;
    private final int secondCode;
    private final boolean flag;
    private final y appInfo;
    private final Info info;
    private final JSONObject data;

    public b(String adId, int firstCode, int secondCode, boolean flag, y appInfo, Info info, JSONObject data) {
        this.adId = adId;
        this.firstCode = firstCode;
        this.secondCode = secondCode;
        this.flag = flag;
        this.appInfo = appInfo;
        this.info = info;
        this.data = data;
    }

    public String M() {
        return adId;
    }

    public int n() {
        return firstCode;
    }

    public int l() {
        return secondCode;
    }

    public boolean i0() {
        return flag;
    }

    public y K() {
        return appInfo;
    }

    public Info g() {
        return info;
    }

    public JSONObject f() {
        return data;
    }

    public static class Info {
        private final String text;

        public Info(String text) {
            this.text = text;
        }

        public String e() {
            return text;
        }
    }
}
