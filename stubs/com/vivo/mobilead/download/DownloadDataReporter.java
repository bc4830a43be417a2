// Stand-in for the vendor ad SDK's com.vivo.mobilead.download.DownloadDataReporter (not in the sources): the download manager's data-report listener.
package com.vivo.mobilead.download;

import com.vivo.ic.dm.DataReportListener;

public enum DownloadDataReporter implements DataReportListener {
    INSTANCE
}
