/*
 * Declares native entry points and carries responses back to Java. dispatchResponse passes a code,
 * reason and extra to the listener set by setListener, or logs an error when none is set.
 */
package com.app.bridge;

import sdk.util.text.codec.strings.StringDecoder;
import codec.strings.StringDecoder2;

import android.util.Log;

public class NativeBridge {

    /**
     * Each native method binds to a loaded native library, and calling one before it is bound
     * throws UnsatisfiedLinkError.
     */
    public static native void yRLRJkhKRRfXbRbp(int arg0, int arg1);

    public static native void cHGQdQ(int arg0, int arg1);

    public static native void kudse();

    public static native void vBpKlze(int arg0);

    public static native void mrVVUl();

    public static native void EnTZg(int arg0, float arg1);

    public static native void WdpT();

    public static native void BhNLHoMVtho();

    public static native void RUKYnIgzINrPiEvB(int arg0);

    public static native void XfmkiCNShZpC(String arg0, String arg1, String arg2, String arg3);

    public static native void GAbEjg();

    public interface ResponseListener {

        void onResponse(int code, String reason, String extra);

    }

    /**
     * A single static slot shared across the process: each setListener call replaces the previous
     * listener, and passing null clears it.
     */
    private static ResponseListener listener;

    public static void setListener(ResponseListener listener) {
        NativeBridge.listener = listener;
    }

    public static void dispatchResponse(int code, String reason, String extra) {
        // Reading the field once keeps the null check and the call on the same reference.
        ResponseListener listener = NativeBridge.listener;
        if (listener != null) {
            listener.onResponse(code,reason,extra);
        } else {
            // With no listener, the response is logged and dropped, not kept for a later listener.
            Log.e(StringDecoder.decryptString(new byte[]{}, 162),
                      StringDecoder2.decryptString(new byte[]{}, 131));
        }
    }

}
