// Stand-in for the vendor ad SDK's com.vivo.mobilead.video.ReportParams (not in the sources): what a video play report carries.
package com.vivo.mobilead.video;

import com.vivo.mobilead.network.StatusListener;

public class ReportParams {

    public int eventType;
    public String adId;
    public String appPackage;
    public String posId;
    public int clickArea;
    public long playTimeMs;
    public String videoUrl;
    public String extraInfo;
    public StatusListener callback;
}
