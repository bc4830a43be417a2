// Stand-in for the vendor ad SDK's event constants com.vivo.mobilead.model.constant.AdModel (not in the sources): the event code of an ad entry.
package com.vivo.mobilead.model.constant;

public final class AdModel {

    public static final int ENTRY = 6;
}
