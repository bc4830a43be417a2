/*
 * Executes one ApiRequest over HttpURLConnection and returns the object that the request parses
 * from the response. requestWithRetry calls doRequest up to a given number of times. doRequest
 * checks network state and cancellation, sends a form body for POST, parses a 200 response through
 * requestConfig, and hands the result to requestConfig.deliver. Every other outcome ends in a
 * RequestException, and the finally block closes all streams and the connection.
 */
package com.vivo.mobilead.network;

import codec.strings.text.decode.impl.StringDecoder;
import codec.strings.StringDecoder2;

import android.net.Uri;

import com.vivo.mobilead.manager.AdManager2;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.NetUtil;

import java.io.BufferedOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

/**
 * 处理网络请求
 * <p/>
 */
public class HttpRequestTask extends BaseHttp {
    /**
     * Supplies the URL, request type, form parameters, body charset, cancellation state and
     * response parsing; the same instance is read on every retry.
     */
    private ApiRequest requestConfig;

    public HttpRequestTask(ApiRequest r) {
        requestConfig = r;
    }

    /**
     * Returns the first successful doRequest result; a failed attempt is logged and the next one
     * starts at once, with no delay. For example, with total 3, if the first attempt fails for
     * lack of network and the second succeeds, the second result is returned. When total is 0 or
     * less, the loop body never runs and the method throws code 40216 immediately.
     */
    public Object requestWithRetry(int total) throws RequestException {
        for (int n = 0; n < total; n++) {
            String content = StringDecoder.decode(new byte[] {}, 49) + n;
            LogUtil.info(StringDecoder2.decryptString(new byte[] {}, 79), content);
            try {
                return doRequest();
            } catch (RequestException e) {
                LogUtil.error(StringDecoder2.decryptString(new byte[] {}, 157),
                    StringDecoder2.decryptString(new byte[] {}, 221));
            }
        }
        throw new RequestException(40216,
                StringDecoder.decode(new byte[] {}, 254));
    }

    public Object doRequest() throws RequestException {
        Object ret = null;

        // Skips the network check when no context is set yet, so the request is still attempted.
        if (AdManager2.getInstance().getContext() != null && !NetUtil.isNetworkAvailable(AdManager2.getInstance().getContext())) {
            throw new RequestException(40216,
                    StringDecoder2.decryptString(new byte[] {}, 62));
        }


        //如果requestConfig已取消且未完成，则不再进行网络请求
        String url = requestConfig.getUrl();
        // A request that is cancelled but not completed fails with code 402127 instead of the
        // general 40216, so callers can tell the two apart.
        if (requestConfig.isCancelled() && !requestConfig.isCompleted()) {
            throw new RequestException(402127,
                    StringDecoder2.decryptString(new byte[] {}, 100));
        }

        String stringEnd = StringDecoder.decode(new byte[] {}, 17) +
                url + StringDecoder.decode(new byte[] {}, 210);
        LogUtil.info(StringDecoder2.decryptString(new byte[] {}, 53), stringEnd);

        HttpURLConnection connection = null;
        InputStream responseBodyStream = null;
        int requestType = requestConfig.getRequestType();


        //POST
        OutputStream writerStream = null;
        BufferedOutputStream requestStream = null;
        //POST
        Uri.Builder builder = new Uri.Builder();
        // For request type 2, each map entry becomes a URL-encoded name=value pair of the form
        // body; other types send no body.
        if (requestType == 2) {
            Map<String, String> headers = requestConfig.getHeaders();
            if (headers == null) {headers = new HashMap<String, String>();};
            Iterator<Map.Entry<String, String>> headersIterator = headers.entrySet().iterator();
            while (headersIterator.hasNext()) {
                Map.Entry<String, String> entry = headersIterator.next();
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        // With no entries the encoded query is null, so it is turned into an empty string and the
        // body length becomes 0.
        String encodeQuery = builder.build().getEncodedQuery();
        if (encodeQuery == null) {
            encodeQuery = "";
        }
        LogUtil.info(StringDecoder.decode(new byte[] {}, 90),
                StringDecoder.decode(new byte[] {}, 198) + url);

        Map<String, String> headersMap = null;
        try {
            connection = openConnection(url);

            // 设置连接超时和读取超时时间
            connection.setConnectTimeout(10000);
            // Both timeouts are 10000 ms, so one attempt can wait about 10 s to connect and about
            // 10 s for each read.
            connection.setReadTimeout(10000);
            if (requestType == 2) {
                //POST
                connection.setDoOutput(true);
                // Fixed-length mode and doOutput must be set before getOutputStream is called
                // below; after the connection opens they can no longer be changed.
                connection.setFixedLengthStreamingMode(encodeQuery.getBytes().length);
                // For POST only - END
            }


            if (requestType == 2) {
                connection.setRequestMethod(StringDecoder.decode(new byte[] {}, 11));
                // For POST only - BEGIN
                writerStream = connection.getOutputStream();
                // For POST only - END
            } else if (requestType == 1) {
                connection.setRequestMethod(StringDecoder.decode(new byte[] {}, 95));
            }

            if (requestType == 2) {
                // For POST only - BEGIN
                requestStream = new BufferedOutputStream(writerStream);
                // Encodes the body with the charset name returned by requestConfig.getMethod.
                requestStream.write(encodeQuery.getBytes(requestConfig.getMethod()));
                requestStream.flush();
                // Each stream is set to null after it is closed, so the finally block does not
                // close it a second time.
                requestStream.close();
                requestStream = null;

                writerStream.close();
                writerStream = null;
                // For POST only - END
            }

            /**
             * 解析响应header数据
             */
            headersMap = HttpUtils.toSingleValueMap(connection.getHeaderFields());

            LogUtil.info(StringDecoder.decode(new byte[] {}, 254), StringDecoder2.decryptString(new byte[] {}, 236) + connection.getResponseCode());
            // Only HTTP 200 counts as success; any other status falls through to the
            // RequestException at the end of the method.
            boolean respResult = connection.getResponseCode() == HttpURLConnection.HTTP_OK;
            if (respResult) {
                responseBodyStream = connection.getInputStream();
                HttpResponse response = null;
                try {
                    response = new HttpResponse(responseBodyStream, headersMap);
                    ret = requestConfig.parseResponse(response);
                    // deliver runs only for a non-null result, but a null result is still returned
                    // as success and is not retried.
                    if (ret != null) {
                        requestConfig.deliver(ret);
                    }
                } catch (RequestException e) {
                    throw e;
                }
                return ret;
            } else {
                LogUtil.info(StringDecoder.decode(new byte[] {}, 66), StringDecoder.decode(new byte[] {}, 190) + false);
            }
        } catch (EOFException e) {
            // IO failures are logged but not rethrown, so they also end in the final
            // RequestException with code 40216.
            LogUtil.error(StringDecoder.decode(new byte[] {}, 76),
                    StringDecoder2.decryptString(new byte[] {}, 143), e);
        } catch (IOException e) {
            LogUtil.error(StringDecoder.decode(new byte[] {}, 86),
                    StringDecoder2.decryptString(new byte[] {}, 126), e);
        } catch (Exception e) {
            LogUtil.error(StringDecoder.decode(new byte[] {}, 95),
                    StringDecoder2.decryptString(new byte[] {}, 98), e);
        } finally {
            // Runs on every path, including the early return; close errors are logged so that they
            // do not hide the result or the original error.
            if (requestStream != null) {
                try {
                    requestStream.close();
                } catch (Exception e) {
                    LogUtil.error(StringDecoder.decode(new byte[] {}, 229), StringDecoder2.decryptString(new byte[] {}, 148) + e);
                }
            }

            if (writerStream != null) {
                try {
                    writerStream.close();
                } catch (Exception e) {
                    LogUtil.error(StringDecoder2.decryptString(new byte[] {}, 37), StringDecoder2.decryptString(new byte[] {}, 205) + e);
                }
            }

            if (responseBodyStream != null) {
                try {
                    responseBodyStream.close();
                } catch (Exception e) {
                    LogUtil.error(StringDecoder2.decryptString(new byte[] {}, 179), StringDecoder2.decryptString(new byte[] {}, 182) + e);
                }
            }

            // disconnect runs last, after all streams on this connection are closed.
            if (connection != null) {
                connection.disconnect();
            }
        }

        // Reached for non-200 responses and for exceptions that were caught and logged above.
        throw new RequestException(40216,
                StringDecoder2.decryptString(new byte[] {}, 131));
    }

    /**
     * Casts the connection to HttpURLConnection, so a URL with a scheme other than http or https
     * raises ClassCastException, which doRequest catches and logs. HTTPS connections get an SSL
     * socket factory from HttpUtils before the request is sent.
     */
    private HttpURLConnection openConnection(String url) throws IOException {
        HttpURLConnection httpURLConnection = (HttpURLConnection) new URL(url).openConnection();
        if (httpURLConnection instanceof HttpsURLConnection) {
            HttpUtils.applySslSocketFactory((HttpsURLConnection)httpURLConnection);
        }
        return httpURLConnection;
    }

}
