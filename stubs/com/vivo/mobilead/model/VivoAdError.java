// Stand-in for the vendor ad SDK's model com.vivo.mobilead.model.VivoAdError (not in the sources): a failed load with its message and code.
package com.vivo.mobilead.model;

public class VivoAdError {

    private final String errorMsg;
    private final int code;

    public VivoAdError(String errorMsg, int code) {
        this.errorMsg = errorMsg;
        this.code = code;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public int getCode() {
        return code;
    }
}
