// Stand-in for the device-fingerprint SDK's com.vivo.mobilead.antifraud.dfp.SMSDK (a third-party SDK not in the sources and not
// served by a registry): the SDK is not present, so an id it stored can't be read back (no id).
package com.vivo.mobilead.antifraud.dfp;

public class SMSDK {

    public static String xx6(String data, String key) {
        return "";
    }
}
