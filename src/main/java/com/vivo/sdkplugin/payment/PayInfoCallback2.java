/*
 * Command callback registered under code 50203 that turns its received parameters into a
 * VivoPayInfo and hands it to UnionSdkManager. The payment object is built only when a marker
 * parameter equals an expected value; otherwise null is passed on.
 */
package com.vivo.sdkplugin.payment;

import codec.strings.StringDecoder;
import codec.strings.StringDecoder2;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.unionsdk.account.UnionSdkManager;
import com.vivo.unionsdk.cmd.Callback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.utils.LOG;

public class PayInfoCallback2 extends Callback {

    public PayInfoCallback2() {
        super(50203);
    }

    /**
     * Build pay info.
     */
    private VivoPayInfo buildPayInfo() {
        // This marker parameter decides whether anything is built at all; it is logged before the
        // check.
        String value = getParam(StringDecoder2.decode(new byte[]{}, 79));

        String tag2 = StringDecoder2.decode(new byte[]{}, 162);
        String msg2 = StringDecoder.decode(new byte[]{}, 87) + value;
        LOG.d(tag2, msg2);

        String expectedValue = StringDecoder2.decode(new byte[]{}, 213);
        // TextUtils.equals accepts null arguments, so a missing marker leads to a null result here
        // instead of an exception.
        if (TextUtils.equals(value, expectedValue)) {
            VivoPayInfo.Builder builder = new VivoPayInfo.Builder();
            builder.setAppId(getParam(StringDecoder.decode(new byte[]{}, 72)));
            builder.setCpOrderNo(getParam(StringDecoder.decode(new byte[]{}, 246)));
            builder.setProductName(getParam(StringDecoder.decode(new byte[]{}, 199)));
            builder.setProductDesc(getParam(StringDecoder2.decode(new byte[]{}, 58)));
            builder.setOrderAmount(getParam(StringDecoder2.decode(new byte[]{}, 104)));
            builder.setVivoSignature(getParam(StringDecoder.decode(new byte[]{}, 35)));
            builder.setExtUid(getParam(StringDecoder2.decode(new byte[]{}, 17)));
            builder.setNotifyUrl(getParam(StringDecoder2.decode(new byte[]{}, 18)));
            builder.setExpireTime(getParam(StringDecoder.decode(new byte[]{}, 119)));
            // One fixed key-value pair is added to the extended parameters first, then a second
            // pair whose value comes from the received parameters.
            builder.appendExtParams(StringDecoder.decode(new byte[]{}, 121), StringDecoder.decode(new byte[]{}, 108));
            // ext info
            String extInfo = getParam(StringDecoder2.decode(new byte[]{}, 136));
            builder.appendExtParams(StringDecoder.decode(new byte[]{}, 210), extInfo);
            builder.setExtInfo(getParam(StringDecoder2.decode(new byte[]{}, 234)));
            VivoPayInfo payInfo = builder.build();
            return payInfo;
        }

        return null;
    }

    @Override
    public void doExec(final Context context, boolean result) {
        // 获取订单信息
        VivoPayInfo payInfo = buildPayInfo();
        // Runs whether or not result is true and whether or not buildPayInfo returned null, so the
        // receiver can be given null.
        UnionSdkManager.getInstance().notifyPayInfo(payInfo);
    }
}
