// Stand-in for the vendor ad SDK's com.vivo.mobilead.util.ErrorInfoBuilder (not in the sources): the result of a load, success or
// the vendor error code and message, and the channel the ad came from.
package com.vivo.mobilead.util;

public class ErrorInfoBuilder {

    private boolean success;
    private int code;
    private String message;
    private int channel;

    public ErrorInfoBuilder setSuccess(boolean success) {
        this.success = success;
        return this;
    }

    public ErrorInfoBuilder setCode(int code) {
        this.code = code;
        return this;
    }

    public ErrorInfoBuilder setMessage(String message) {
        this.message = message;
        return this;
    }

    public ErrorInfoBuilder setChannel(int channel) {
        this.channel = channel;
        return this;
    }

    public boolean isSuccess() {
        return success;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
