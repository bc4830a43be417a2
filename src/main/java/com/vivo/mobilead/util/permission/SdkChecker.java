/*
 * Lazily created singleton whose verify runs three manifest checks in a fixed order: required
 * permissions, one fixed activity class name, then an integer meta-data value. Each failed check
 * throws IllegalStateException, so the checks after it do not run.
 */
package com.vivo.mobilead.util.permission;

import codec.strings.StringDecoder;
import codec.strings.StringDecoder2;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.vivo.mobilead.util.LogUtil;

public class SdkChecker {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed instance
     * to other threads.
     */
    private static volatile SdkChecker INSTANCE;

    private SdkChecker() {
    }

    public static SdkChecker getInstance() {
        if (null == INSTANCE) {
            synchronized (SdkChecker.class) {
                if (null == INSTANCE){
                    INSTANCE = new SdkChecker();
                }
            }
        }
        return INSTANCE;
    }

    public void checkPermissions(Context context) {
        ManifestChecker.checkPermissions(context);
    }

    public void verify(Context context) {

        checkPermissions(context);
        checkActivity(context);
        checkMetaData(context);
    }

    private void checkMetaData(Context context) {
        // exp records whether reading the meta-data threw. A null metaData bundle raises
        // NullPointerException in the next block, and that exception is caught.
        boolean exp = false;
        int metaDataValue = -1;
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Bundle.getInt yields the default 0 when the key is absent or holds a non-int value.
            // Zero fails the comparison below, so a missing entry throws, while a bundle that
            // cannot be read does not.
            metaDataValue = appInfo.metaData.getInt(StringDecoder2.decryptString(new byte[]{}, 232), 0);
            LogUtil.log(StringDecoder2.decryptString(new byte[]{}, 232), StringDecoder.decode(new byte[]{}, 138) + metaDataValue);
        } catch (Exception e) {
            exp = true;
            LogUtil.log(StringDecoder.decode(new byte[]{}, 163), StringDecoder2.decryptString(new byte[]{}, 164));
        }
        // 读取失败时不做校验
        if (!exp && metaDataValue != 6244) {
            LogUtil.log(StringDecoder2.decryptString(new byte[]{}, 211), StringDecoder.decode(new byte[]{}, 58));
            throw new IllegalStateException(StringDecoder2.decryptString(new byte[]{}, 173));
        }
    }

    public boolean checkActivity(Context context) {
        return ManifestChecker.checkActivity(context, StringDecoder2.decryptString(new byte[]{}, 45));
    }
}
