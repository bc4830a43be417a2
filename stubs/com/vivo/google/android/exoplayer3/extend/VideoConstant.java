// Stand-in for the vendor ad SDK's bundled player constants com.vivo.google.android.exoplayer3.extend.VideoConstant (not in the
// sources): the player types.
package com.vivo.google.android.exoplayer3.extend;

public class VideoConstant {

    public enum PlayerType {
        EXO
    }
}
