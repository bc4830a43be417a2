// Stand-in for the vendor download library's com.vivo.ic.dm.DownloadManager (not in the sources): started once with a DownloadConfig;
// keeps the download records and pauses or cancels them.
package com.vivo.ic.dm;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DownloadManager {

    private static final DownloadManager INSTANCE = new DownloadManager();

    private final List<DownloadInfo> downloads = new ArrayList<>();
    private volatile DownloadConfig config;

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    public void init(DownloadConfig config) {
        this.config = config;
    }

    public boolean isInit() {
        return config != null;
    }

    public DownloadConfig getConfig() {
        return config;
    }

    // The records whose URI is one of selectionArgs (all records when no argument is given).
    public synchronized List<DownloadInfo> queryDownloads(String selection, String[] selectionArgs, String sortOrder) {
        List<DownloadInfo> result = new ArrayList<>();
        for (DownloadInfo info : downloads) {
            if (selectionArgs == null || selectionArgs.length == 0) {
                result.add(info);
                continue;
            }
            for (String arg : selectionArgs) {
                if (arg != null && arg.equals(info.getUri())) {
                    result.add(info);
                    break;
                }
            }
        }
        return result;
    }

    public synchronized void pause(long id) {
        for (DownloadInfo info : downloads) {
            if (info.getId() == id && !Downloads.Impl.isStatusSuccess(info.getStatus())) {
                info.setStatus(Downloads.Impl.STATUS_PAUSED_BY_APP);
                info.setLastMod(System.currentTimeMillis());
            }
        }
    }

    public synchronized void cancel(long id) {
        Iterator<DownloadInfo> iterator = downloads.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().getId() == id) {
                iterator.remove();
            }
        }
    }
}
