// Stand-in for the vendor ad SDK's click-source constants com.vivo.mobilead.model.report.ClickSource (not in the sources): what a click came from.
package com.vivo.mobilead.model.report;

public final class ClickSource {

    public static final int VIEW = 1;
}
