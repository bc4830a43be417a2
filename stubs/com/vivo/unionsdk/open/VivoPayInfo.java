// Stand-in for the vendor union SDK's order description com.vivo.unionsdk.open.VivoPayInfo (not in the sources).
package com.vivo.unionsdk.open;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

public class VivoPayInfo {
    private String productName;
    private String productDesc;
    private String cpOrderNo;
    private String notifyUrl;
    private String orderAmount;
    private String vivoSignature;
    private String appId;
    private String extInfo;
    private String extUid;
    private String expireTime;
    private String transNo;
    private String uid;
    private String token;
    private String accessOpenid;
    private String cpAgreementNo;
    private boolean withHoldPay;
    private boolean pushBySdk;
    private final Map<String, String> extraMap = new HashMap<>();

    public String getOrderAmount() {
        return orderAmount;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public String getTransNo() {
        return transNo;
    }

    public String getCpOrderNo() {
        return cpOrderNo;
    }

    public String getAppId() {
        return appId;
    }

    public String getExtUid() {
        return extUid;
    }

    public void setExtUid(String extUid) {
        this.extUid = extUid;
    }

    public String getAccessOpenid() {
        return accessOpenid;
    }

    public Map<String, String> getExtraMap() {
        return extraMap;
    }

    /** Key under which the pay callback waits: the game's order number, else the vendor's. */
    public String getCallbackKey() {
        return TextUtils.isEmpty(cpOrderNo) ? transNo : cpOrderNo;
    }

    public String getCpAgreementNo() {
        return cpAgreementNo;
    }

    /** Nothing in this build sets a second order number. */
    public boolean hasSecondNum() {
        return false;
    }

    public boolean isWithHoldPay() {
        return withHoldPay;
    }

    public void setWithHoldPay(boolean withHoldPay) {
        this.withHoldPay = withHoldPay;
    }

    public void setPushBySdk(boolean pushBySdk) {
        this.pushBySdk = pushBySdk;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /** Old vendor apps take the amount in yuan: converts it from fen. */
    public void unitConvert() {
        if (TextUtils.isEmpty(orderAmount)) {
            return;
        }
        try {
            orderAmount = new BigDecimal(orderAmount).movePointLeft(2).toPlainString();
        } catch (NumberFormatException ignored) {
        }
    }

    public Map<String, String> toMapParams() {
        Map<String, String> map = new HashMap<>();
        put(map, "productName", productName);
        put(map, "productDesc", productDesc);
        put(map, "cpOrderNumber", cpOrderNo);
        put(map, "notifyUrl", notifyUrl);
        put(map, "orderAmount", orderAmount);
        put(map, "vivoSignature", vivoSignature);
        put(map, "appId", appId);
        put(map, "extInfo", extInfo);
        put(map, "extUid", extUid);
        put(map, "expireTime", expireTime);
        put(map, "transNo", transNo);
        put(map, "uid", uid);
        put(map, "token", token);
        put(map, "accessOpenid", accessOpenid);
        put(map, "cpAgreementNo", cpAgreementNo);
        map.put("withHoldPay", String.valueOf(withHoldPay));
        map.put("pushBySdk", String.valueOf(pushBySdk));
        map.putAll(extraMap);
        return map;
    }

    private static void put(Map<String, String> map, String key, String value) {
        if (value != null) {
            map.put(key, value);
        }
    }

    @Override
    public String toString() {
        return "VivoPayInfo" + toMapParams();
    }

    public static class Builder {
        private final VivoPayInfo info = new VivoPayInfo();

        public Builder setProductName(String productName) {
            info.productName = productName;
            return this;
        }

        public Builder setProductDesc(String productDesc) {
            info.productDesc = productDesc;
            return this;
        }

        public Builder setCpOrderNo(String cpOrderNo) {
            info.cpOrderNo = cpOrderNo;
            return this;
        }

        public Builder setNotifyUrl(String notifyUrl) {
            info.notifyUrl = notifyUrl;
            return this;
        }

        public Builder setOrderAmount(String orderAmount) {
            info.orderAmount = orderAmount;
            return this;
        }

        public Builder setVivoSignature(String vivoSignature) {
            info.vivoSignature = vivoSignature;
            return this;
        }

        public Builder setAppId(String appId) {
            info.appId = appId;
            return this;
        }

        public Builder setExtInfo(String extInfo) {
            info.extInfo = extInfo;
            return this;
        }

        public Builder setExtUid(String extUid) {
            info.extUid = extUid;
            return this;
        }

        public Builder setExpireTime(String expireTime) {
            info.expireTime = expireTime;
            return this;
        }

        public Builder appendExtParams(String key, String value) {
            info.extraMap.put(key, value);
            return this;
        }

        public VivoPayInfo build() {
            return info;
        }
    }
}
