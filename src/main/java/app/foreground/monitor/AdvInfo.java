package app.foreground.monitor;

import yaq.gdtadv;

public class AdvInfo {

    public static int getIntValue() {
        return gdtadv.getIresult(378, 1);
    }

    public static final String getStringValue() {
        return (String) gdtadv.getobjresult(374, 1);
    }
}
