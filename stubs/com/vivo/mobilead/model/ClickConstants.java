// Stand-in for the vendor ad SDK's click constants com.vivo.mobilead.model.ClickConstants (not in the sources): click sources and click areas as codes.
package com.vivo.mobilead.model;

public final class ClickConstants {

    public static final class Source {
        public static final int CLICK = 1;
    }

    public static final class ClickArea {
        public static final int BACKGROUND = 0;
    }
}
