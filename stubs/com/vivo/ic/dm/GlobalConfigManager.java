// Stand-in for the vendor download library's com.vivo.ic.dm.GlobalConfigManager (not in the sources): global download settings.
package com.vivo.ic.dm;

public class GlobalConfigManager {

    private static final GlobalConfigManager INSTANCE = new GlobalConfigManager();

    private volatile int concurrentDownloadsAllowed = 1;

    public static GlobalConfigManager getInstance() {
        return INSTANCE;
    }

    public void setConcurrentDownloadsAllowed(int count) {
        concurrentDownloadsAllowed = count;
    }

    public int getConcurrentDownloadsAllowed() {
        return concurrentDownloadsAllowed;
    }
}
