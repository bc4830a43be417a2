/*
 * Declares static native entry points implemented outside Java, plus one static callback slot
 * through which responses come back into Java. Callers register a ResponseListener with
 * setListener. dispatchResponse then reads that slot and passes the code, message and data to the
 * listener, or writes an error log entry when no listener is set. Only one listener is held at a
 * time.
 */
package com.cyvevia;

import app.core.codec.text.strings.StringDecoder;

import android.util.Log;

public class NativeBridge {
    public static native void AMkLXbxcR();
    public static native void CGqDfUXSvRbSAptsRRJ(String first, String second, String third, float value, String fourth, String fifth, String sixth);
    public static native void CSrfZpcKv(int first, String text, int second);
    public static native void GpYetrLBFxd();
    public static native void HFYfRGmsONrS();
    public static native void HnZvFYKrxdA(String text, int number, float value);
    public static native void JNrWI(String text, int number, float value);
    public static native void LcPJNU(String first, String second, String third, String fourth);
    public static native void QgiII(int number);
    public static native void QoQvUgwrRJjspOfpFg(String first, String second, String third, String fourth);
    public static native void WZlOdi(String text);
    public static native void dyhIJA(String first, String second);
    public static native void eHZUxSklMWAYnk();
    public static native void eJgTBYMNhGHj(String text, int number, float value);
    public static native void ehDdjOpSDStdRq();
    public static native void gPlbW(String text);
    public static native void gRiqAKifQG();
    public static native void jHMzGjHnysHNQiglFPE(String first, String second, float value);
    public static native void pRLbcurmZCFtHyimTVo(String text, float value);
    public static native void zPsGXF(String first, String second, float value);

    public interface ResponseListener {
        void onResponse(int code, String message, String data);
    }

    /**
     * This field is shared by all callers. A later setListener call replaces the earlier listener,
     * and passing null clears it, so later responses are only logged.
     */
    private static ResponseListener listener;

    // Forwards a response to the registered listener, or logs an error when none is set.
    public static void dispatchResponse(int code, String message, String data) {
        // The field is read once into a local so that the null check and the call use the same
        // listener, even if setListener changes the field in between.
        ResponseListener current = listener;
        if (current != null) {
            current.onResponse(code, message, data);
        } else {
            Log.e(StringDecoder.decryptString(new byte[]{}, 150), StringDecoder.decryptString(new byte[]{}, 82));
        }
    }

    /**
     * This method keeps no list of listeners, so registering a second listener drops the first.
     */
    public static void setListener(ResponseListener responseListener) {
        listener = responseListener;
    }
}
