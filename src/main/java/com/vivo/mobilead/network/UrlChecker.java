/*
 * Checks whether a URL answers with a success or redirect status by opening a connection and
 * reading only the response code. checkUrl returns false at once when a Context is available and
 * it reports no network. It also returns false, after logging, when any Exception occurs during
 * the request. The connection is disconnected afterwards on both the normal path and the rethrow
 * path, and openConnection adds the shared SSL socket factory for HTTPS URLs.
 */
package com.vivo.mobilead.network;

import guard.runtime.strings.codec.decode.StringDecoder;
import codec.strings.StringDecoder2;

import android.content.Context;

import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.util.IOUtils;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.NetUtil;
import com.vivo.mobilead.util.ConfigManager;

import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

public class UrlChecker extends BaseHttp {
    public UrlChecker() {
    }

    public boolean checkUrl(String url) {
        Context context = AdManager.getInstance().getContext();
        // With no Context, the network check is skipped and the request is still attempted.
        if (context != null && NetUtil.isNoNetwork(AdManager.getInstance().getContext())) {
            return false;
        }
        boolean result = false;
        HttpURLConnection con = null;
        Exception failure = null;
        try {
            try {
                URL realUrl = new URL(url);
                con = openConnection(realUrl);
                // Both timeouts are 10 seconds, so an unresponsive host can block this call for
                // about that long in each phase.
                con.setConnectTimeout(10000);
                con.setReadTimeout(10000);
                con.setDoOutput(false);
                // Caching is off, so the status comes from the server rather than from a stored
                // response.
                con.setUseCaches(false);
                con.setRequestMethod(StringDecoder2.decryptString(new byte[0], 242));
                con.setRequestProperty(StringDecoder2.decryptString(new byte[0], 177), ConfigManager.getInstance().getUserAgent());
                int stateCode = con.getResponseCode();
                LogUtil.debug(StringDecoder.decode(new byte[0], 150), StringDecoder.decode(new byte[0], 55) + stateCode);
                // Any status from 200 to 399 counts as reachable, so a 302 gives true and a 404
                // gives false.
                result = (stateCode >= 200 && stateCode <= 399);
            } catch (EOFException e) {
                // Exceptions are recorded rather than rethrown, so checkUrl reports false instead
                // of throwing.
                failure = e;
                LogUtil.error(StringDecoder.decode(new byte[0], 128), StringDecoder2.decryptString(new byte[0], 203), e);
            } catch (IOException e2) {
                failure = e2;
                LogUtil.error(StringDecoder.decode(new byte[0], 205), StringDecoder2.decryptString(new byte[0], 144), e2);
            } catch (Exception e) {
                failure = e;
                LogUtil.error(StringDecoder.decode(new byte[0], 154), StringDecoder.decode(new byte[0], 168), e);
            }
        } catch (Throwable t) {
            try {
                IOUtils.closeQuietly(new Closeable[]{null});
                IOUtils.closeQuietly(new Closeable[]{null});
                if (con != null) {
                    con.disconnect();
                }
            } catch (Exception e5) {
                LogUtil.error(StringDecoder2.decryptString(new byte[0], 148), StringDecoder.decode(new byte[0], 20) + e5);
            }
            throw t;
        }
        // the log text of a failed cleanup depends on how the request ended
        try {
            IOUtils.closeQuietly(new Closeable[]{null});
            IOUtils.closeQuietly(new Closeable[]{null});
            if (con != null) {
                con.disconnect();
            }
        } catch (Exception e5) {
            if (failure instanceof EOFException) {
                LogUtil.error(StringDecoder.decode(new byte[0], 48), StringDecoder.decode(new byte[0], 21) + e5);
            } else if (failure instanceof IOException) {
                LogUtil.error(StringDecoder.decode(new byte[0], 187), StringDecoder.decode(new byte[0], 241) + e5);
            } else if (failure != null) {
                LogUtil.error(StringDecoder.decode(new byte[0], 154), StringDecoder2.decryptString(new byte[0], 57) + e5);
            } else {
                LogUtil.error(StringDecoder2.decryptString(new byte[0], 196), StringDecoder.decode(new byte[0], 78) + e5);
            }
        }
        return result;
    }
    
    private HttpURLConnection openConnection(URL url) throws IOException {
        // url.openConnection does not contact the host yet; for an HTTPS URL, the SSL socket
        // factory from HttpUtils is applied before the connection is returned.
        HttpURLConnection healthyConnection = (HttpURLConnection) url.openConnection();
        if (healthyConnection instanceof HttpsURLConnection) {
            HttpUtils.applySslSocketFactory((HttpsURLConnection) healthyConnection);
        }
        return healthyConnection;
    }
}
