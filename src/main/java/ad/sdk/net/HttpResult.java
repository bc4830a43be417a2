/*
 * Carries one HTTP outcome from HttpClient: status code, message, and either a text body or raw
 * bytes, depending on which method made the call.
 */
package ad.sdk.net;

import ad.codec.core.common.strings.ByteArrayDecoder;
import codec.strings.StringDecoder2;

public class HttpResult {
    //响应码
    public int code = 500;
    //响应消息
    public String message = "";
    //响应体文本数据
    public String body = "";
    /**
     * Among the methods in HttpClient, only postSyncForBytes sets this; otherwise it is null.
     */
    public byte[] bytes;
    //请求响应耗时
    public long durationMillis = 0L;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public byte[] getBytes() {
        return bytes;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setBytes(byte[] value) {
        this.bytes = value;
    }

    public String getBody() {
        return body;
    }

    @Override
    public String toString() {
        return StringDecoder2.decryptString(new byte[]{}, 56) + body + '\'' + ByteArrayDecoder.decryptString(new byte[]{}, 89) + code + StringDecoder2.decryptString(new byte[]{}, 113) + durationMillis + ByteArrayDecoder.decryptString(new byte[]{}, 251) + message + '\'' + '}';
    }
}
