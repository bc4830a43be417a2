// Stand-in for the vendor union SDK's parsed response com.vivo.unionsdk.request.ResponseData (not in the sources).
package com.vivo.unionsdk.request;

public class ResponseData {
    private int code;
    private Object data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
