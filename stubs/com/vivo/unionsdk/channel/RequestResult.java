// Stand-in for the vendor union SDK's channel check answer com.vivo.unionsdk.channel.RequestResult (not in the sources).
package com.vivo.unionsdk.channel;

import com.vivo.unionsdk.request.ResponseData;

public class RequestResult extends ResponseData {
    private String message;
    private boolean flag;

    public boolean isSuccess() {
        return getCode() == 200;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean getFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}
