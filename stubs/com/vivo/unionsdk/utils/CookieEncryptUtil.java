// Stand-in for the vendor union SDK's cookie store com.vivo.unionsdk.utils.CookieEncryptUtil (not in the sources): per-account cookies kept AES-encrypted in the app's preferences.
package com.vivo.unionsdk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CookieEncryptUtil {
    private static final String PREFS = "union_account_cookies";
    private static final String KEY_LAST_ACCOUNT = "last_account";
    private static final String COOKIE_PREFIX = "cookie_";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    // Key bound to this app and device.
    private static SecretKeySpec key(Context context) throws Exception {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        byte[] hash = MessageDigest.getInstance("SHA-256")
                .digest((context.getPackageName() + ":" + androidId).getBytes(StandardCharsets.UTF_8));
        return new SecretKeySpec(Arrays.copyOf(hash, 16), "AES");
    }

    public static boolean encrypt(Context context, String account, String cookie) throws Exception {
        byte[] iv = new byte[12];
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, key(context), new GCMParameterSpec(128, iv));
        byte[] sealed = cipher.doFinal(cookie.getBytes(StandardCharsets.UTF_8));
        byte[] out = new byte[iv.length + sealed.length];
        System.arraycopy(iv, 0, out, 0, iv.length);
        System.arraycopy(sealed, 0, out, iv.length, sealed.length);
        return prefs(context).edit().putString(COOKIE_PREFIX + account, Base64.encodeToString(out, Base64.NO_WRAP)).commit();
    }

    /** The account's cookie string, null when none is stored. */
    public static String decrypt(Context context, String account) throws Exception {
        String stored = prefs(context).getString(COOKIE_PREFIX + account, null);
        if (TextUtils.isEmpty(stored)) {
            return null;
        }
        byte[] in = Base64.decode(stored, Base64.NO_WRAP);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, key(context), new GCMParameterSpec(128, in, 0, 12));
        return new String(cipher.doFinal(in, 12, in.length - 12), StandardCharsets.UTF_8);
    }

    public static String getLastAccount(Context context) {
        return prefs(context).getString(KEY_LAST_ACCOUNT, "");
    }

    public static void updateLastAccount(Context context, String account) {
        prefs(context).edit().putString(KEY_LAST_ACCOUNT, account).apply();
    }
}
