// Stand-in for the vendor ad SDK's obfuscated model com.vivo.ad.model.y (not in the sources), as the stats report reads it:
// the app info of an ad, u() its JSON text.
package com.vivo.ad.model;

public class y {

    private final String json;

    public y(String json) {
        this.json = json;
    }

    public String u() {
        return json;
    }
}
