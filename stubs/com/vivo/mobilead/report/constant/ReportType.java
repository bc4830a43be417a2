// Stand-in for the vendor ad SDK's report codes com.vivo.mobilead.report.constant.ReportType (not in the sources): the code this
// stand-in gives a video start report.
package com.vivo.mobilead.report.constant;

public final class ReportType {

    public static final int VIDEO_START = 2;
}
