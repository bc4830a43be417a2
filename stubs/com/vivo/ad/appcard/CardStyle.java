// Stand-in for the vendor ad SDK's com.vivo.ad.appcard.CardStyle (not in the sources): the layout mode an app card is bound in.
package com.vivo.ad.appcard;

public class CardStyle {

    public enum Mode {
        PORTRAIT,
        LANDSCAPE
    }
}
