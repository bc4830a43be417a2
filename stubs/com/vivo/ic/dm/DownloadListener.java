// Stand-in for the vendor download library's listener of the download manager (not in the sources): told when a download's status
// changes and how many of its bytes have arrived. Called on the download's worker thread.
package com.vivo.ic.dm;

public interface DownloadListener {

    void onDownloadStatusChanged(DownloadInfo info, int status);

    void onDownloadSizeChange(DownloadInfo info, long currentBytes, long totalBytes);
}
