// Stand-in for the vendor anti-fraud code's com.vivo.mobilead.antifraud.report.limit.Limits (not in the sources): the report
// limits the server sends with its answer.
package com.vivo.mobilead.antifraud.report.limit;

public class Limits {

    private static final Limits INSTANCE = new Limits();

    private volatile int reportLimit = -1;
    private volatile int ttlLimit = -1;

    public static Limits getInstance() {
        return INSTANCE;
    }

    public void update(int reportLimit, int ttlLimit) {
        this.reportLimit = reportLimit;
        this.ttlLimit = ttlLimit;
    }
}
