// Stand-in for the vendor ad SDK's model com.vivo.ad.model.AdError (not in the sources): a failed ad request or report with its code.
package com.vivo.ad.model;

public class AdError {

    private final int errorCode;
    private final String errorMsg;
    private final String requestId;
    private final String adId;

    public AdError(int errorCode, String errorMsg, String requestId, String adId) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
        this.requestId = requestId;
        this.adId = adId;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getAdId() {
        return adId;
    }
}
