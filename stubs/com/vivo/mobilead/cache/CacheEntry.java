// Stand-in for the vendor ad SDK's com.vivo.mobilead.cache.CacheEntry (not in the sources): one row of the key/value cache database.
package com.vivo.mobilead.cache;

public class CacheEntry {

    public String key;
    public long size;
    public String value;
    public long accessTime;

    public CacheEntry(String key, long size, String value, long accessTime) {
        this.key = key;
        this.size = size;
        this.value = value;
        this.accessTime = accessTime;
    }
}
