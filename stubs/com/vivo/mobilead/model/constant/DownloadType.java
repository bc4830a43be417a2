// Stand-in for the vendor ad SDK's download-type constants com.vivo.mobilead.model.constant.DownloadType (not in the sources): what a download fetches.
package com.vivo.mobilead.model.constant;

public final class DownloadType {

    public static final int APP = 1;
}
