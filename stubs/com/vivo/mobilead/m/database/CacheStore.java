// Stand-in for the vendor ad SDK's key/value cache interface com.vivo.mobilead.m.database.CacheStore (not in the sources).
package com.vivo.mobilead.m.database;

import com.vivo.mobilead.cache.CacheEntry;

public interface CacheStore {

    CacheEntry queryEntry(String key);

    void save(String key, CacheEntry entry);

    CacheEntry refresh(String key, long time);

    void release();
}
