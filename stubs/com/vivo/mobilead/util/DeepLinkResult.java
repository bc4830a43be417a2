// Stand-in for the vendor ad SDK's com.vivo.mobilead.util.DeepLinkResult (not in the sources): whether an ad's deep link opened, and
// if not, why.
package com.vivo.mobilead.util;

public class DeepLinkResult {

    public boolean success;
    public int errorCode;
    public String message;

    public DeepLinkResult(boolean success, int errorCode, String message) {
        this.success = success;
        this.errorCode = errorCode;
        this.message = message;
    }
}
