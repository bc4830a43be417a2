// Stand-in for the vendor ad SDK's com.vivo.mobilead.cache2.CacheEntry (not in the sources): one line of the download-file cache index.
package com.vivo.mobilead.cache2;

public class CacheEntry {

    public String status;
    public String fileName;
    public String key;
    public long length;
    public long updateTime;
}
