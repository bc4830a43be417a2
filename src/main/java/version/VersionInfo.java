/*
 * Reads the app's version code and name from PackageManager and caches them in static fields. It
 * stores them in preferences and reports whether the installed version differs from the stored
 * one. getVersionCode must run before versionName is used, because that call is what fills
 * versionName.
 */
package version;

import app.assets.secure.PrefsStore2;
import codec.strings.StringDecoder;
import codec.strings.StringDecryptor;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * 版本信息
 */
public class VersionInfo {
    /**
     * -1 means not yet read, so the next getVersionCode call queries PackageManager again.
     */
    public static long versionCode = -1;
    public static String versionName = "";

    static {
        StringDecoder.decryptString(new byte[]{}, 62);
    }

    /**
     * 记录当前版本
     */
    public static void recordVersion(Context mContext){
        // Called first so that versionName is populated before it is stored on the next line.
        long versionCode = getVersionCode(mContext);
        PrefsStore2.putLong(StringDecryptor.decryptString(new byte[]{}, 245),"",versionCode);
        PrefsStore2.putString(StringDecryptor.decryptString(new byte[]{}, 5),"",versionName);

    }

    /**
     * 判断版本信息是否有变化
     *
     * @return true 有变化 false 没有变化
     */
    public static boolean isVersionChanged(Context mContext) {
        // If either preference key is missing, the version counts as changed.
        if (!PrefsStore2.contains(StringDecryptor.decryptString(new byte[]{}, 103),"") ||
        !PrefsStore2.contains(StringDecryptor.decryptString(new byte[]{}, 152),"") ){
            return true;
        }
        // The left operand of && runs first, so getVersionCode fills versionName before the right
        // side compares it. A missing stored long defaults to -1.
        if (getVersionCode(mContext) == PrefsStore2.getLong(StringDecryptor.decryptString(new byte[]{}, 6), "",-1) &&
                versionName.equals(PrefsStore2.getString(StringDecryptor.decryptString(new byte[]{}, 5), "",""))){
            return false;
        }
        return true;
    }

    /**
     * 获取当前app的版本号，并获取versionCode
     */
    public static long getVersionCode(Context mContext) {
        //如果还没有获取VersionCode
        if (versionCode == -1) {
            long versionCode = 0;
            PackageManager pm = mContext.getPackageManager();
            try {
                PackageInfo pi = pm.getPackageInfo(mContext.getPackageName(), 0);
                // From Android P (API 28) onward, getLongVersionCode returns a long that includes
                // the major version; earlier releases expose only the int field.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    versionCode = pi.getLongVersionCode();
                } else {
                    versionCode = pi.versionCode;
                }

                versionName = pi.versionName;

            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                // On failure the cache is set back to -1 so a later call retries, while
                // versionName keeps its previous value.
                versionCode = -1;
            }

            VersionInfo.versionCode = versionCode;
            return versionCode;
        }


        return versionCode;
    }
}
