/*
 * Holds the timeouts, in seconds, that HttpClient's constructor passes to OkHttpClient.Builder,
 * plus an insertion-ordered map of extra parameters.
 */
package ad.sdk.net;

import ad.codec.core.common.strings.ByteArrayDecoder;
import codec.strings.StringDecoder2;

import java.util.LinkedHashMap;
import java.util.Map;

public class HttpConfig {
    //连接超时时间，默认60秒
    public int connectTimeout = 60;
    //写入超时时间，默认60秒
    public int writeTimeout = 60;
    //读取超时时间，默认60秒
    public int readTimeout = 60;
    //自定义参数配置值
    public Map<String, String> queryParams = new LinkedHashMap<>();

    @Override
    public String toString() {
        return ByteArrayDecoder.decryptString(new byte[]{}, 77) + connectTimeout + StringDecoder2.decryptString(new byte[]{}, 163) + queryParams + ByteArrayDecoder.decryptString(new byte[]{}, 161) + readTimeout + StringDecoder2.decryptString(new byte[]{}, 163) + writeTimeout + '}';
    }
}
