// Stand-in for the vendor ad SDK's click-area constants com.vivo.mobilead.model.report.ClickArea (not in the sources): where on the ad a click landed.
package com.vivo.mobilead.model.report;

public final class ClickArea {

    public static final int VIEW = 1;
    public static final int BUTTON = 2;

    // A click's area as a value, for the callbacks that hand one over (VIEW or BUTTON).
    public final int area;

    public ClickArea(int area) {
        this.area = area;
    }
}
