// Stand-in for the vendor ad SDK's click-type constants com.vivo.mobilead.model.constant.ClickType (not in the sources): the click-type code of a plain click.
package com.vivo.mobilead.model.constant;

public final class ClickType {

    public static final int CLICK = 1;
}
