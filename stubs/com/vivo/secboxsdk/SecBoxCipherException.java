// Stand-in for the vendor security library's error com.vivo.secboxsdk.SecBoxCipherException (not in the sources).
package com.vivo.secboxsdk;

public class SecBoxCipherException extends Exception {
    private final int errorCode;

    public SecBoxCipherException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
