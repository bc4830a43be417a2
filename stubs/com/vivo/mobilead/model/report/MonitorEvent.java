// Stand-in for the vendor ad SDK's monitor event constants com.vivo.mobilead.model.report.MonitorEvent (not in the sources): the monitor events the reports send.
package com.vivo.mobilead.model.report;

public final class MonitorEvent {

    public static final int SHOW = 1;
    public static final int CLICK = 2;
}
