// Stand-in for the vendor anti-fraud code's com.vivo.mobilead.antifraud.report.ConfigProvider (not in the sources): the report
// config the anti-fraud server sends. No config server answers here, so there is none (null), as before a first answer.
package com.vivo.mobilead.antifraud.report;

public class ConfigProvider {

    private static final ConfigProvider INSTANCE = new ConfigProvider();

    private volatile ReportConfig config;

    public static ConfigProvider getInstance() {
        return INSTANCE;
    }

    public ReportConfig getConfig() {
        return config;
    }
}
