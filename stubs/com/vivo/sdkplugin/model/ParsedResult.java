// Stand-in for the vendor plugin's order query answer com.vivo.sdkplugin.model.ParsedResult (not in the sources).
package com.vivo.sdkplugin.model;

import com.vivo.unionsdk.request.ResponseData;

public class ParsedResult extends ResponseData {
    private String message;
    private int status;
    private String transNo;
    private String orderNo;
    private int count;
    private int flag;

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTransNo(String transNo) {
        this.transNo = transNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }
}
