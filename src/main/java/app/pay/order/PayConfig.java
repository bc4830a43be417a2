/*
 * Holds one payment order as public mutable fields and converts it to and from a flat string map.
 * The map constructor routes each entry whose key matches a decoded field key to that field's
 * setter, parsing numbers where needed, and keeps every other entry in params. toParamMap goes the
 * other way: it writes every field under its key and then merges params. setResultCode also
 * rewrites resultMessage for three codes, so setting the code and the message interact.
 */
package app.pay.order;

import codec.strings.AdStringTable;
import app.common.util.text.strings.StringDecoder;
import com.pay.channel.base.PayCallbackData;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class PayConfig {

    /**
     * Fields are public, so callers can bypass the setters and their null-to-empty conversion. Any
     * field never set keeps the default shown here, such as resultCode -4 or rate 1.0, and
     * toParamMap writes that default.
     */
    public int version = 1;
    // 支付方式
    public int payType = 0;
    // 支付属性
    public int payAttribute = -1;
    // 订单号
    public String tradeNo = "";
    // 模式
    public int mode = 0;
    // 额外信息
    public String extraInfo = "";
    // 返回链接
    public String returnUrl = "";
    // 支付结果码
    public int resultCode = -4;
    // 通知链接
    public String notifyUrl = "";
    // 支付完成后返回的信息
    public String resultMessage = "";
    // 支付返回的参数信息
    public String payParam= "";
    // 支付的超时时间
    public int timeout = 0;
    // 支付金额
    public float amount = 0.0f;
    // 汇率
    public float rate = 1.0f;
    // 支付标题
    public String subject = "";
    // 支付内容
    public String body = "";

    /**
     * Holds the entries whose keys matched no known field; toParamMap merges them in after the
     * fixed fields.
     */
    public HashMap<String, String> params = new HashMap<>();

    public PayConfig() {
    }

    /**
     * Only the keys present are applied, and absent fields keep their defaults. HashMap iteration
     * order is unspecified, so when both the result-code and result-message keys are present and
     * the code is -1, -2 or -3, the final message depends on which entry is visited last.
     */
    public PayConfig(HashMap<String, String> params) {
        Set<Map.Entry<String, String>> entries = params.entrySet();
        for (Map.Entry<String, String> entry : entries) {
            final String key = entry.getKey();
            final String value = entry.getValue();
            // Entries with a null key or value are dropped entirely, not stored in params.
            if (key == null || value == null) {
                continue;
            }
            // 已知键写入对应字段,其余键放入 params
            if (key.equals(StringDecoder.decode(new byte[]{}, 68))) {
                setBody(value);
            } else if (key.equals(StringDecoder.decode(new byte[]{}, 64))) {
                setNotifyUrl(value);
            } else if (key.equals(AdStringTable.decode(new byte[]{}, 106))) {
                setResultMessage(value);
            } else if (key.equals(AdStringTable.decode(new byte[]{}, 87))) {
                // Numeric keys go through Integer.parseInt or Float.parseFloat. A value such as an
                // empty string, or 12.5 for an int field, throws NumberFormatException out of the
                // constructor.
                setResultCode(Integer.parseInt(value));
            } else if (key.equals(AdStringTable.decode(new byte[]{}, 186))) {
                setExtraInfo(value);
            } else if (key.equals(StringDecoder.decode(new byte[]{}, 10))) {
                setReturnUrl(value);
            } else if (key.equals(StringDecoder.decode(new byte[]{}, 67))) {
                setPayType(Integer.parseInt(value));
            } else if (key.equals(AdStringTable.decode(new byte[]{}, 204))) {
                setTimeout(Integer.parseInt(value));
            } else if (key.equals(StringDecoder.decode(new byte[]{}, 192))) {
                // For example, the text 9.99 becomes 9.99f, and toParamMap writes it back as 9.99
                // because Float.toString gives the shortest form that round-trips.
                setAmount(Float.parseFloat(value));
            } else if (key.equals(StringDecoder.decode(new byte[]{}, 43))) {
                setSubject(value);
            } else if (key.equals(AdStringTable.decode(new byte[]{}, 46))) {
                setTradeNo(value);
            } else if (key.equals(StringDecoder.decode(new byte[]{}, 23))) {
                setRate(Float.parseFloat(value));
            } else if (key.equals(AdStringTable.decode(new byte[]{}, 163))) {
                setPayParam(value);
            } else if (key.equals(StringDecoder.decode(new byte[]{}, 247))) {
                setMode(Integer.parseInt(value));
            } else if (key.equals(StringDecoder.decode(new byte[]{}, 102))) {
                setVersion(Integer.parseInt(value));
            } else {
                putParam(key, value);
            }

        }
    }

    /**
     * Builds a fresh map on each call. Fixed fields go in first and params after them, so a param
     * whose key equals a fixed field's key overwrites that field's value.
     */
    public static HashMap<String, String> toParamMap(PayConfig payConfig) {
        // The instance initializer fills an anonymous HashMap subclass. String.valueOf turns a
        // null tradeNo or extraInfo into the text null, while returnUrl, subject and body are put
        // as they are and may be null.
        HashMap<String, String> map = new HashMap<String, String>() {{
            put(AdStringTable.decode(new byte[]{}, 120), String.valueOf(payConfig.getVersion()));
            put(AdStringTable.decode(new byte[]{}, 95), String.valueOf(payConfig.getPayType()));
            put(StringDecoder.decode(new byte[]{}, 92), String.valueOf(payConfig.getPayAttribute()));
            put(StringDecoder.decode(new byte[]{}, 242), String.valueOf(payConfig.getTradeNo()));
            put(StringDecoder.decode(new byte[]{}, 194), String.valueOf(payConfig.getMode()));
            put(StringDecoder.decode(new byte[]{}, 131), String.valueOf(payConfig.getExtraInfo()));
            put(StringDecoder.decode(new byte[]{}, 183), payConfig.getReturnUrl());
            put(AdStringTable.decode(new byte[]{}, 87), String.valueOf(payConfig.getResultCode()));
            put(StringDecoder.decode(new byte[]{}, 210), payConfig.getNotifyUrl());
            put(StringDecoder.decode(new byte[]{}, 175), String.valueOf(payConfig.getResultMessage()));
            put(StringDecoder.decode(new byte[]{}, 1), payConfig.getPayParam());
            put(AdStringTable.decode(new byte[]{}, 118), String.valueOf(payConfig.getTimeout()));
            put(StringDecoder.decode(new byte[]{}, 181), String.valueOf(payConfig.getAmount()));
            put(StringDecoder.decode(new byte[]{}, 177), String.valueOf(payConfig.getRate()));
            put(StringDecoder.decode(new byte[]{}, 161), payConfig.getSubject());
            put(StringDecoder.decode(new byte[]{}, 73), payConfig.getBody());
        }};
        Set<Map.Entry<String, String>> entries = payConfig.getParams().entrySet();
        for (Map.Entry<String, String> entry : entries) {
            String key = entry.getKey();
            String value = entry.getValue();
            // Params with a null or empty key, or with a null value, are skipped, so no such entry
            // reaches the result from params.
            if (key == null || "".equals(key)) {
                continue;
            }
            if (value == null) {
                continue;
            }
            map.put(key, value);
        }
        return map;
    }

    /**
     * Overwrites the pay type and attribute with the callback's values. payAttribute has no setter
     * and the map constructor never sets it, so apart from direct field writes this is the only
     * way it leaves -1.
     */
    public void applyPayInfo(PayCallbackData payCallbackData) {
        setPayType(payCallbackData.getPayType());
        payAttribute = payCallbackData.getPayAttribute();
    }

    public float getAmount() {
        return amount;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public String getPayParam() {
        return payParam;
    }

    public void setPayParam(String payParam) {
        // Null becomes an empty string here, as in setResultMessage and setNotifyUrl; the other
        // string setters store null unchanged.
        this.payParam = payParam == null ? "" : payParam;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public int getTimeout() {
        return timeout;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public int getPayAttribute() {
        return payAttribute;
    }

    public float getRate() {
        return rate;
    }

    public void setRate(float rate) {
        this.rate = rate;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    public void setResultMessage(String resultMessage) {
        this.resultMessage = resultMessage == null ? "" : resultMessage;
    }

    /**
     * For example, setResultCode(-2) stores -2 and replaces resultMessage with its fixed decoded
     * text. setResultCode(0) stores the code and leaves any earlier message as it was. A
     * setResultMessage call made afterwards overrides the generated text.
     */
    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
        // 只有 -1、-2、-3 会更新结果信息
        String message;
        if (resultCode == -1) {
            message = AdStringTable.decode(new byte[]{}, 101);
        }
        else if (resultCode == -2) {
            message = AdStringTable.decode(new byte[]{}, 128);
        }
        else if (resultCode == -3) {
            message = StringDecoder.decode(new byte[]{}, 176);
        }
        else {
            return;
        }
        this.resultMessage = message;
    }

    public String getBody() {
        return body;
    }


    /**
     * Adds the entry without null checks; toParamMap later drops a null value or a null or empty
     * key.
     */
    public void putParam(String key, String value) {
        params.put(key, value);
    }


    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public String getReturnUrl() {
        return returnUrl;
    }

    public void setReturnUrl(String returnUrl) {
        this.returnUrl = returnUrl;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl == null ? "" : notifyUrl;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Returns the params field itself, so entries added or removed through it show up in the next
     * toParamMap call.
     */
    public HashMap<String, String> getParams() {
        return params;
    }
}
