/*
 * Wraps one shared OkHttpClient, built with the timeouts from a new HttpConfig and no proxy, and
 * turns GET and POST calls into HttpResult objects. Synchronous methods block on execute() and
 * fill a new HttpResult; if the call throws, the caller gets that result with its defaults of code
 * 500 and an empty body. Asynchronous methods enqueue the call and pass a filled result to the
 * caller's ResultCallback on an OkHttp worker thread. Overloads that take a String or byte array
 * wrap it in a RequestBody with a media type and delegate to the RequestBody forms. GET methods
 * first pass the URL through buildUrl to append query parameters.
 */
package ad.sdk.net;

import app.assets.secure.Logger;
import ad.codec.core.common.strings.ByteArrayDecoder;
import codec.strings.StringDecoder2;

import java.io.IOException;
import java.net.Proxy;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HttpClient {

    /**
     * The async onFailure handlers write this code into HttpResult, so a transport failure (-1)
     * can be told apart from any HTTP status and from the 500 default.
     */
    public static int defaultCode = -1;
    public static String TAG = "HttpClientManager";
    /**
     * Guards creation of INSTANCE in getInstance.
     */
    public static ReentrantLock instanceLock = new ReentrantLock();
    public static HttpClient INSTANCE;
    public OkHttpClient client;
    public HttpConfig config;
    /**
     * Reads the timeouts, in seconds, from a new HttpConfig; with the defaults, connect, read and
     * write are each 60 seconds. Any exception during setup is caught and discarded.
     */
    public HttpClient() {
        try {
            config = new HttpConfig();
            //构造OkHttpClient框架客户端单例，建议客户端走单例模式，共享实例，享受连接池
            client = new OkHttpClient.Builder()
                    .connectTimeout(config.connectTimeout, TimeUnit.SECONDS)
                    .readTimeout(config.readTimeout, TimeUnit.SECONDS)
                    .writeTimeout(config.writeTimeout, TimeUnit.SECONDS)
                    //关闭代理网络
                    .proxy(Proxy.NO_PROXY)
                    .build();
        } catch (Exception e) {
        }
    }

    /**
     * Creates the shared instance lazily. The unlocked null check skips the lock once INSTANCE
     * exists, and the second check under the lock stops two threads that both saw null from each
     * building a client.
     */
    public static HttpClient getInstance() {
        if (INSTANCE == null) {
            instanceLock.lock();
            if (INSTANCE == null) {
                INSTANCE = new HttpClient();
            }
            instanceLock.unlock();
        }
        return INSTANCE;
    }

    public static String getTag() {
        return TAG;
    }

    /**
     * 带参数的get同步方法
     *
     * @param url         请求url
     * @param queryParams 请求要与后面的url拼接的参数
     * @return HttpResult
     */
    public HttpResult getSync(String url, Map<String, String> queryParams) {
        //构造Request
        Request request = new Request.Builder().url(this.buildUrl(url, queryParams)).get().build();
        // Filled in only after execute() returns. If the call throws, the caller still gets this
        // object with its defaults.
        HttpResult resultModel = new HttpResult();
        try {
            //获取Response
            Response response = client.newCall(request).execute();
            resultModel.setCode(response.code());
            resultModel.setMessage(response.message());
            // string() reads the whole body into memory. If it fails, code and message are already
            // set and body keeps its default.
            resultModel.setBody(response.body().string());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultModel;
    }

    /**
     * post同步方法，响应体以字符串返回
     *
     * @param url         请求url
     * @param requestBody 请求体
     * @return
     */
    public HttpResult postSync(String url, RequestBody requestBody) {
        //构造Request
        Logger.logDebug(TAG, ByteArrayDecoder.decryptString(new byte[]{}, 25) + url + StringDecoder2.decryptString(new byte[]{}, 112) + requestBody.toString());
        // Same flow as getSync but as a POST. Exceptions are logged through Logger.logTagged with
        // their message, and the response body is read as text.
        Request request = new Request.Builder().url(url).post(requestBody).build();
        HttpResult httpResult = new HttpResult();
        try {
            //获取Response
            Response response = client.newCall(request).execute();
            httpResult.setCode(response.code());
            httpResult.setMessage(response.message());
            httpResult.setBody(response.body().string());
        } catch (Exception e) {
            Logger.logTagged(TAG, e.getMessage());
        }
        return httpResult;
    }

    /**
     * Although it shares the postSync name, this overload goes through postSyncForBytes. The
     * result therefore carries the response in bytes, and body stays at its empty default.
     */
    public HttpResult postSync(String url, byte[] bytes) {
        return this.postSyncForBytes(url, RequestBody.create(MediaType.parse(StringDecoder2.decryptString(new byte[]{}, 209)), bytes));
    }

    /**
     * 不带参数的get同步方法
     *
     * @param url 请求url
     * @return HttpResult
     */
    public HttpResult getSync(String url) {
        // A null map makes buildUrl return the URL unchanged.
        return this.getSync(url, null);
    }


    /**
     * Wraps the JSON text in a RequestBody, with a media type string from StringDecoder2, and
     * sends it through postSync, so the response comes back as text.
     */
    public HttpResult postSync(String url, String json) {
        return this.postSync(url, RequestBody.create(MediaType.parse(StringDecoder2.decryptString(new byte[]{}, 38)), json));
    }

    // post同步方法，响应体以字节数组返回
    public HttpResult postSyncForBytes(String url, RequestBody requestBody) {
        Logger.logDebug(TAG, ByteArrayDecoder.decryptString(new byte[]{}, 37) + url + StringDecoder2.decryptString(new byte[]{}, 10) + requestBody.toString());
        Request request = new Request.Builder().url(url).post(requestBody).build();
        HttpResult httpResult = new HttpResult();
        try {

            Response response = client.newCall(request).execute();
            httpResult.setCode(response.code());
            httpResult.setMessage(response.message());
            // This is the only difference from postSync(String, RequestBody): the raw response
            // bytes are stored in the bytes field, and body is never set.
            httpResult.setBytes(response.body().bytes());
        } catch (Exception e) {
            Logger.logTagged(TAG, e.getMessage());
        }
        return httpResult;
    }

    // 以字节数组作请求体，响应体以字符串返回
    public HttpResult postSyncForBody(String url, byte[] bytes) {
        // Sends raw bytes but, unlike postSync(String, byte[]), goes through the text-reading
        // postSync, so the response lands in body.
        return this.postSync(url, RequestBody.create(MediaType.parse(ByteArrayDecoder.decryptString(new byte[]{}, 206)), bytes));
    }

    public void postAsync(String url, String json, ApiClient.ResultCallback resultCallback, String tag) {
        // String form of the async POST; the tag is passed through unchanged to the RequestBody
        // overload.
        this.postAsync(url, RequestBody.create(MediaType.parse(StringDecoder2.decryptString(new byte[]{}, 176)), json), resultCallback, tag);
    }

    /**
     * 带参数的get异步方法
     *
     * @param url            请求url
     * @param queryParams    请求要与后面的url拼接的参数
     * @param resultCallback 回调函数
     * @param tag            请求的tag,用以取消
     */
    public void getAsync(String url, Map<String, String> queryParams, ApiClient.ResultCallback resultCallback, String tag) {
        try {
            //构造request
            Request request = new Request.Builder().url(this.buildUrl(url, queryParams)).tag(tag).get().build();
            final ApiClient.ResultCallback callback = resultCallback;
            // One result object per request, captured by the anonymous Callback. enqueue returns
            // at once, and the callback methods run later on an OkHttp worker thread.
            final HttpResult resultModel = new HttpResult();
            //将请求加入调度
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {

                    // Covers network errors, timeouts and cancellation. The failure is reported
                    // with defaultCode (-1) and the exception message; with a null callback it is
                    // only logged.
                    Logger.logDebug(HttpClient.getTag(), ByteArrayDecoder.decryptString(new byte[]{}, 51) + e.toString());
                    if (callback != null) {
                        resultModel.setCode(defaultCode);
                        resultModel.setMessage(e.getMessage());
                        callback.onResult(resultModel);
                    }
                }

                @Override
                public void onResponse(Call call, final Response response) throws IOException {
                    Logger.logDebug(HttpClient.getTag(), StringDecoder2.decryptString(new byte[]{}, 199) + response.toString());
                    if (callback != null) {
                        resultModel.setCode(response.code());
                        resultModel.setMessage(response.message());
                        // The body is read fully on the worker thread before onResult, so the
                        // callback receives text rather than a stream.
                        resultModel.setBody(response.body().string());
                        callback.onResult(resultModel);
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same enqueue-and-callback flow as getAsync, but as a POST. An exception while building or
     * enqueuing the request is discarded, and the callback is not called in that case.
     */
    public final void postAsync(String url, RequestBody requestBody, ApiClient.ResultCallback resultCallback, String tag) {
        Logger.logDebug(TAG, StringDecoder2.decryptString(new byte[]{}, 186) + url + StringDecoder2.decryptString(new byte[]{}, 186) + requestBody.toString());
        try {
            Request request = new Request.Builder().url(url).post(requestBody).tag(tag).build();
            final ApiClient.ResultCallback callback = resultCallback;
            final HttpResult resultModel = new HttpResult();

            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Logger.logDebug(HttpClient.getTag(), StringDecoder2.decryptString(new byte[]{}, 109) + e.toString());
                    if (callback != null) {
                        resultModel.setCode(defaultCode);
                        resultModel.setMessage(e.getMessage());
                        callback.onResult(resultModel);
                    }

                }

                @Override
                public void onResponse(Call call, final Response response) throws IOException {
                    Logger.logDebug(HttpClient.getTag(), StringDecoder2.decryptString(new byte[]{}, 119) + response.toString());
                    if (callback != null) {
                        resultModel.setCode(response.code());
                        resultModel.setMessage(response.message());
                        resultModel.setBody(response.body().string());
                        callback.onResult(resultModel);
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * 拼接url和get请求的参数
     *
     * @param url         请求url
     * @param queryParams 请求要与后面的url拼接的参数
     * @return
     */
    public final String buildUrl(String url, Map<String, String> queryParams) {
        // A null map returns the URL as given. An empty map also returns it unchanged, because the
        // loop never runs.
        if (queryParams == null) {
            return url;
        }
        StringBuilder stringBuilder = new StringBuilder(url);
        boolean firstParam = true;
        for (Map.Entry<String, String> entry : queryParams.entrySet()) {
            // The first entry gets one separator only when the URL lacks the string tested by
            // indexOf. Otherwise, and for every later entry, the other separator is used. For a
            // URL without that string and two entries, the first gets separator A and the second
            // gets separator B. Keys and values are appended as given, with no URL encoding.
            if (firstParam && -1 == url.indexOf(ByteArrayDecoder.decryptString(new byte[]{}, 59))) {
                stringBuilder.append(ByteArrayDecoder.decryptString(new byte[]{}, 218)).append(entry.getKey()).append(StringDecoder2.decryptString(new byte[]{}, 31)).append(entry.getValue());
                firstParam = false;
                continue;
            }
            stringBuilder.append(ByteArrayDecoder.decryptString(new byte[]{}, 147)).append(entry.getKey()).append(StringDecoder2.decryptString(new byte[]{}, 122)).append(entry.getValue());
        }
        return stringBuilder.toString();
    }
}
