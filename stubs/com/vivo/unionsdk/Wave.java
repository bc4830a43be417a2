// Stand-in for the vendor union SDK's native signer com.vivo.unionsdk.Wave (not in the sources): its native library is not part of this build.
package com.vivo.unionsdk;

public class Wave {

    public static void init() {
    }

    /** The signature is computed by the vendor's native library, which is absent: fails as an unloaded native method does. */
    public static long waveStringNet(String content) {
        throw new UnsatisfiedLinkError("native signer not in this build");
    }
}
