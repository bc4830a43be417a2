/*
 * Saves a per-account cookie string in encrypted form and later replays it into the WebView
 * CookieManager. getInstance(Context) sets the shared static appContext, so it must run before
 * saveAccountCookie, syncCookies or getLastAccount, which all read it. syncCookies takes the
 * account from CookieHelper update info, or else the last account recorded by saveAccountCookie.
 * It then decrypts that account's cookie, splits it with parseCookieString and sets each pair
 * before flushing.
 */
package com.vivo.unionsdk.account;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.CookieManager;

import codec.strings.StringDecoder;
import codec.strings.StringDecoder2;

import com.vivo.sdkplugin.account.RegistryEntry;
import com.vivo.unionsdk.cookie.CookieHelper;
import com.vivo.unionsdk.utils.CookieEncryptUtil;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class CookieSync {
    private static Context appContext;

    /**
     * Splits the text into entries and each entry into key and value. An entry that doesn't split
     * into exactly two parts is dropped, for example one whose value contains the separator. Keys
     * are trimmed but values are not, a repeated key keeps its last value, and empty input gives
     * an empty map.
     */
    private static Map<String, String> parseCookieString(String cookieString) {
        Map<String, String> kvPairs = new HashMap<>();
        if (TextUtils.isEmpty(cookieString)) return kvPairs;
        String[] rawKVPairs = cookieString.split(StringDecoder.decode(new byte[]{}, 86));
        for (String rawKVPair : rawKVPairs) {
            if (TextUtils.isEmpty(rawKVPair)) continue;
            String[] pair = rawKVPair.split(StringDecoder2.decryptString(new byte[]{}, 18));
            if (pair.length == 2) {
                kvPairs.put(pair[0].trim(), pair[1]);
            }
        }
        return kvPairs;
    }

    /**
     * A null entry, an empty display key or an empty cookie returns false without touching
     * storage.
     */
    public boolean saveAccountCookie(RegistryEntry registryEntry, String cookie) {
        boolean isOK = false;
        String account = registryEntry != null ? registryEntry.getDisplayKey() : null;
        if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(cookie)) {
            try {
                boolean encrypted = CookieEncryptUtil.encrypt(appContext, account, cookie);
                // The last account is recorded even when encrypt returns false. If either call
                // throws, false is returned, even when the encryption already succeeded.
                CookieEncryptUtil.updateLastAccount(appContext, account);
                isOK = encrypted;
            } catch (Exception e) {
                LOG.i(StringDecoder.decode(new byte[]{}, 180), StringDecoder2.decryptString(new byte[]{}, 181) + e.toString());
            }
        }
        return isOK;
    }

    public void syncCookies(SyncCallback callback) {
        if (callback == null) return;
        String account = null;
        // 1 获取用户信息
        RegistryEntry registryEntry = CookieHelper.parseUpdateInfo(StringDecoder2.decryptString(new byte[]{}, 139));
        if (registryEntry != null) {
            account = registryEntry.getDisplayKey();
            if (TextUtils.isEmpty(account)) {
                // 2 账号为空时,使用该应用上次同步时的账号
                account = CookieEncryptUtil.getLastAccount(appContext);
                LOG.i(StringDecoder2.decryptString(new byte[]{}, 52), StringDecoder.decode(new byte[]{}, 142) + account);
                // The event is reported only on this fallback path, with whatever getLastAccount
                // returned, which may be empty.
                AccountManager.getInstance().reportEvent(account);
            }
        }

        // Reached when no registry entry was parsed, or when both the display key and the saved
        // last account are empty.
        if (TextUtils.isEmpty(account)) {
            // 3 未获取到用户信息时直接结束
            LOG.i(StringDecoder2.decryptString(new byte[]{}, 91),
                    StringDecoder.decode(new byte[]{}, 199));
            callback.onFinish();
        } else {
            // 4 解密cookie字符串
            try {
                // An empty decrypted cookie skips all CookieManager work.
                String cookie = CookieEncryptUtil.decrypt(appContext, account);
                if (!TextUtils.isEmpty(cookie)) {
                    CookieManager mgr = CookieManager.getInstance();
                    mgr.setAcceptCookie(true);
                    Map<String, String> cookiesMap = parseCookieString(cookie);
                    Iterator<Map.Entry<String, String>> iterator = cookiesMap.entrySet().iterator();
                    while (iterator.hasNext()) {
                        Map.Entry<String, String> entry = iterator.next();
                        // Each map entry becomes its own setCookie call on the same URL, so two
                        // parsed pairs set two cookies.
                        CookieManager.getInstance().setCookie(StringDecoder2.decryptString(new byte[]{}, 211),
                                entry.getKey() + StringDecoder2.decryptString(new byte[]{}, 66) + entry.getValue());
                    }
                    // flush is only available from Lollipop, so older releases skip writing the
                    // cookies to storage here.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        CookieManager.getInstance().flush();
                    }
                }
            } catch (Exception e) {
                LOG.e(StringDecoder.decode(new byte[]{}, 81),
                        StringDecoder.decode(new byte[]{}, 93) + e.toString());
            } finally {
                // 无论成功与否都通知回调
                callback.onFinish();
            }
        }
    }

    public String getLastAccount() {
        return CookieEncryptUtil.getLastAccount(appContext);
    }

    /**
     * Replaces the shared appContext on every call, keeping the application context rather than
     * the caller's; a null context throws before the singleton is returned.
     */
    public static CookieSync getInstance(Context context) {
        appContext = context.getApplicationContext();
        return SingletonHolder.getInstance();
    }

    private CookieSync() {

    }

    public static final class SingletonHolder {
        private static final CookieSync INSTANCE = new CookieSync();
        public static CookieSync getInstance() {
            return INSTANCE;
        }
    }
}
