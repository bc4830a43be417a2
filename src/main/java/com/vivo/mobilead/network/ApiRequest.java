/*
 * Base for HTTP requests: a subclass supplies response parsing and headers, while this class holds
 * the URL, the request type, a result listener and the completed/cancelled flags. The flags are
 * volatile, so a change made on one thread is seen by another.
 */
package com.vivo.mobilead.network;

import guard.runtime.strings.codec.decode.StringDecoder;

import java.util.Map;

public abstract class ApiRequest<T> extends BaseHttp {
    private final String url;
    private final int requestType;
    private volatile boolean completed = false;
    private volatile boolean cancelled = false;

    public RequestCallback listener;

    public ApiRequest(int requestType, String url, RequestCallback listener) {
        this.requestType = requestType;
        this.url = url;
        this.listener = listener;
    }
    public abstract T parseResponse(HttpResponse response) throws RequestException;

    /**
     * Does nothing when no listener was given; otherwise passes the parsed data straight on.
     */
    public void deliver(T data) {
        if (listener != null) {
            listener.onResult(data);
        }
    }
    public abstract Map<String, String> getHeaders();

    public String getMethod() {
        return StringDecoder.decode(new byte[0],143);
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    public String getUrl() {
        return url;
    }

    public boolean isCompleted() {
        return completed;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public int getRequestType() {
        return requestType;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }
}
