/*
 * Keeps one process-wide map of account entries keyed by account name, plus an index from package
 * name to account name that is used for lookup by package. init must run before register, because
 * register reads the stored context to compare package names. Entries are accepted only for the
 * host package itself.
 */
package com.vivo.sdkplugin.account;

import codec.strings.StringDecoder;
import codec.strings.StringDecoder2;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;

/**
 * Global account registry singleton.
 */
public class EntryRegistry {

    private static EntryRegistry instance;

    /**
     * Maps a package name to the account name of the first entry passed to register for it;
     * findByPackage resolves through this map into entries.
     */
    private HashMap<String, String> packageToKey = new HashMap<String, String>();

    /** account key -> entry */
    private HashMap<String, RegistryEntry> entries = new HashMap<String, RegistryEntry>();

    private String selectedKey;

    private Context context;

    private EntryRegistry() {}

    public static synchronized EntryRegistry getInstance() {
        if (instance == null) {
            instance = new EntryRegistry();
        }
        return instance;
    }

    /**
     * Only the first call takes effect, and it stores the application context rather than the one
     * passed in.
     */
    public void init(Context context) {
        if (this.context != null) {
            return;
        }
        this.context = context.getApplicationContext();
    }

    public RegistryEntry getEntry(String key) {
        return entries.get(key);
    }

    /**
     * Returns null for an empty name, an empty index, or a package with no mapped name. Example:
     * after register("a.b", X named u1, Y named u2), findByPackage("a.b") gives X, while Y is
     * reachable only through getEntry("u2").
     */
    public RegistryEntry findByPackage(String packageName) {
        if (TextUtils.isEmpty(packageName) || packageToKey.size() <= 0) {
            return null;
        }
        String key = packageToKey.get(packageName);
        if (TextUtils.isEmpty(key)) {
            return null;
        }

        return entries.get(key);
    }

    public void register(String packageName, RegistryEntry accountInfo, RegistryEntry accountInfo2) {
        String hashcodeTag = StringDecoder2.decode(new byte[]{}, 23) + packageName + StringDecoder2.decode(new byte[]{}, 124) + context.getPackageName();
        LOG.i(StringDecoder.decode(new byte[]{}, 121), hashcodeTag);

        // Only register my package's account info
        if (context.getPackageName().equals(packageName)) {
            // An entry whose account name matches an existing one replaces it, so if both
            // arguments share a name the second one wins.
            synchronized (entries) {
                entries.put(accountInfo.getAccountName(), accountInfo);
                if (accountInfo2 != null) {
                    entries.put(accountInfo2.getAccountName(), accountInfo2);
                }
            }

            packageToKey.put(packageName, accountInfo.getAccountName());
        }
    }

    public void unregister(String packageName, int type) {
        // Only drops the package mapping; the entries stay in the map and are still reachable
        // through getEntry.
        packageToKey.remove(packageName);
    }

    public void setSelectedKey(String key) {
        selectedKey = key;
    }

    public String getSelectedKey() {
        return selectedKey;
    }
}
