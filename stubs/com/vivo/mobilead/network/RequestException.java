// Stand-in for the vendor ad SDK's com.vivo.mobilead.network.RequestException (not in the sources): a failed request with the SDK's error code.
package com.vivo.mobilead.network;

public class RequestException extends Exception {

    private final int errorCode;
    private final String errorMsg;

    public RequestException(int errorCode, String errorMsg) {
        super(errorMsg);
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
