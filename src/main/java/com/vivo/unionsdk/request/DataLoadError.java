/*
 * Holds an error code and its message. Only code 0 gets a message, so any other code leaves the
 * message null.
 */
package com.vivo.unionsdk.request;

import codec.strings.StringDecoder2;

public class DataLoadError {

    private int errorCode = -1;
    private String errorMessage;

    public DataLoadError(int code) {
        errorCode = code;
        switch (code) {
            case 0:
                errorMessage = StringDecoder2.decode(new byte[]{}, 248);
                break;
        }
    }


    public int getErrorCode() {
        return this.errorCode;
    }

    public String getErrorMessage() {
        return this.errorMessage;
    }
}
