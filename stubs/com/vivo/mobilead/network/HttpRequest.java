// Stand-in for the vendor ad SDK's com.vivo.mobilead.network.HttpRequest (not in the sources): a GET whose answer body is stored
// in the main disk cache under the URL; the result says whether it was stored.
package com.vivo.mobilead.network;

import com.vivo.mobilead.cache4.DiskCache;

import java.util.Map;

public class HttpRequest extends ApiRequest<HttpRequest.Status> {

    public HttpRequest(String url, RequestCallback callback) {
        super(1, url, callback);
    }

    @Override
    public Status parseResponse(HttpResponse response) {
        Status status = new Status();
        status.success = response != null && response.stream != null
                && DiskCache.getInstance().putMain(getUrl(), response.stream);
        return status;
    }

    @Override
    public Map<String, String> getHeaders() {
        return null;
    }

    public static class Status {
        public boolean success;
    }
}
