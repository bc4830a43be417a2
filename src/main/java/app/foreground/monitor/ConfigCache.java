package app.foreground.monitor;

import android.text.TextUtils;
import android.util.Base64;

import sdk.text.Charsets;

import java.util.HashSet;
import java.util.concurrent.atomic.AtomicInteger;

public class ConfigCache {
    public static volatile ConfigCache instance;
    public volatile boolean ready = false;
    public final AtomicInteger hitCount = new AtomicInteger(0);
    public int limit = -1;
    public final AtomicInteger missCount = new AtomicInteger(0);
    public final AtomicInteger putCount = new AtomicInteger(0);
    public int maxSize = -1;

    public final LruMap lruCache;

    public static String encodedSalt = "";
    public static String encodedIv = "";

    public static class LruMap extends java.util.LinkedHashMap<String, Integer> {
        public int maxEntries = 32;

        public LruMap(int maxEntries) {
            if (maxEntries > 0) {
                this.maxEntries = maxEntries;
            }
        }

        public int getCount(String str) {
            int i = 0;
            synchronized (this) {
                Integer count = get(str);
                if (count != null) {
                    i = (int) count;
                }
                return i;
            }
        }

        @Override
        public boolean removeEldestEntry(java.util.Map.Entry<String, Integer> entry) {
            return size() > maxEntries;
        }
    }

    public ConfigCache() {
        new HashSet<>();
        new HashSet<>();
        try {
            encodedSalt = new String(Base64.decode(encodedSalt, Base64.NO_WRAP | Base64.URL_SAFE), Charsets.UTF_8);
            encodedIv = new String(Base64.decode(encodedIv, Base64.NO_WRAP | Base64.URL_SAFE), Charsets.UTF_8);
        } catch (final Exception e) {
        }
        this.lruCache = new LruMap(64);
    }

    public static ConfigCache getInstance() {
        if (instance == null) {
            synchronized (ConfigCache.class) {
                if (instance == null) {
                    instance = new ConfigCache();
                }
            }
        }
        return instance;
    }

    public int getHitCountFor(String key) {
        if (!TextUtils.isEmpty(key)) {
            return this.lruCache.getCount(key);
        } else {
            return 0;
        }
    }

    public boolean isReady() {
        return this.ready;
    }

}
