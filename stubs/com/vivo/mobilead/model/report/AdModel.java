// Stand-in for the vendor ad SDK's report event constants com.vivo.mobilead.model.report.AdModel (not in the sources): the event codes the reports send.
package com.vivo.mobilead.model.report;

public final class AdModel {

    public static final int CLICK = 1;
    public static final int VIEW_LOCATION = 2;
    public static final int PLAY_START = 3;
    public static final int VIDEO_FINISH = 4;
    public static final int TRACK = 5;
}
