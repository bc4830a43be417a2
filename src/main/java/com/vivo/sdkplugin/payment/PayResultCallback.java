/*
 * Command callback for code 50202. On a successful result it reads a status code and a message
 * from its parameters, logs them, and reports the numeric code to UnionSdkManager.
 */
package com.vivo.sdkplugin.payment;

import codec.strings.StringDecoder;
import codec.strings.StringDecoder2;

import android.content.Context;

import com.vivo.unionsdk.account.UnionSdkManager;
import com.vivo.unionsdk.cmd.Callback;
import com.vivo.unionsdk.utils.LOG;

public class PayResultCallback extends Callback {

    public PayResultCallback() {
        super(50202);
    }

    @Override
    public void doExec(Context context, boolean result) {

        // When result is false, nothing is reported.
        if (result) {
            int statusCode = 103;
            try {
                // 解析返回数据
                String code = getParam(StringDecoder2.decode(new byte[]{}, 166));
                String message = getParam(StringDecoder2.decode(new byte[]{}, 133));
                String msg = StringDecoder.decode(new byte[]{}, 220) + code
                        + StringDecoder2.decode(new byte[]{51, 80, 121, 79, 54, 53, 106, 116, 103, 102, 88, 86, 54, 77, 103, 61, 10}, 231) + message;
                LOG.d(StringDecoder2.decode(new byte[]{}, 171), msg);
                // A code that is not a decimal integer, such as "abc" or null, throws here and is
                // reported as 104; a code of "0" is reported as 0.
                statusCode = Integer.valueOf(code);
            } catch (Exception e) {
                statusCode = 104;
                LOG.e(StringDecoder.decode(new byte[]{}, 66), StringDecoder.decode(new byte[]{}, 159) + e);
            } finally {
                // Runs on both the normal path and the exception path, so one status is reported
                // for each successful result.
                UnionSdkManager.getInstance().notifyResultCallback(statusCode);
            }
        }
    }
}
