/*
 * Wraps the shared HttpClient singleton for synchronous GET and POST calls. The constructor
 * obtains the client once through init. getSync turns any thrown exception into an empty
 * HttpResult. postText builds a text RequestBody and hands it to postBody, which logs the URL and
 * body and then posts.
 */
package ad.sdk.net;

import android.util.Log;

import java.util.Map;

import codec.strings.StringDecoder;
import codec.strings.StringDecoder2;
import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ApiClient {

    public ApiClient() {
        new HttpConfig();
        init();
    }

    public final void init() {
        // Only asks for the shared client, so it is obtained during construction, before the first
        // request.
        HttpClient.getInstance();
    }

    public HttpResult getSync(String url) {
        // Headers are null here; how a null map is handled is up to HttpClient.getSync.
        return getSync(url, null);
    }

    public HttpResult getSync(String url, Map<String, String> headers) {
        try {
            return HttpClient.getInstance().getSync(url, headers);
        } catch (Exception e) {
            // Any Exception, including runtime ones, becomes a default-constructed HttpResult, so
            // callers never see the cause.
            HttpResult errorResult = new HttpResult();
            return errorResult;
        }
    }

    /**
     * 发送文本请求
     */
    public HttpResult postText(String url, String builder) {
        // If the decoded media type does not parse, MediaType.parse returns null and OkHttp sends
        // the body with no content type.
        return postBody(url, RequestBody.create(MediaType.parse(
                StringDecoder2.decryptString(new byte[]{}, 21)), builder));
    }

    public final HttpResult postBody(String url, RequestBody body) {
        // 打印请求参数
        String requestTag = StringDecoder.decryptString(new byte[]{}, 255) + url + StringDecoder2.decryptString(new byte[]{}, 212) + body.toString();
        Log.i(StringDecoder2.decryptString(new byte[]{}, 170), requestTag);
        // There is no try/catch here, unlike getSync, so failures from postSync reach the caller.
        return HttpClient.getInstance().postSync(url, body);
    }



    public interface ResultCallback {
        void onResult(HttpResult result);
    }
}
