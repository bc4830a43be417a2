// Stand-in for the vendor anti-fraud code's com.vivo.mobilead.antifraud.report.ReportConfig (not in the sources): the report
// config's retry limit and switch.
package com.vivo.mobilead.antifraud.report;

public class ReportConfig {

    private int retryLimit;
    private boolean enabled;

    public int getRetryLimit() {
        return retryLimit;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
