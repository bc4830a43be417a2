// Stand-in for the vendor download library's data-report listener type that DownloadConfig.Builder.setDataReportListener takes (not in the sources).
package com.vivo.ic.dm;

public interface DataReportListener {
}
