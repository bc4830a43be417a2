// Stand-in for the vendor ad SDK's com.vivo.ad.view.gif.GifHeader (not in the sources): what GifDecoder reads from a GIF's header,
// logical screen descriptor and blocks. status: 0 ok, 1 format error, 2 no data.
package com.vivo.ad.view.gif;

import java.util.ArrayList;
import java.util.List;

public class GifHeader {

    public int status;
    public int frameCount;
    public GifFrame currentFrame;
    public final List<GifFrame> frames = new ArrayList<>();
    public int width;
    public int height;
    public boolean hasGlobalColorTable;
    public int globalColorTableSize;
    public int[] globalColorTable;
    public int bgIndex;
    public int bgColor;
    public int pixelAspectRatio;
    // -1: the GIF names no loop count (no application extension).
    public int loopCount = -1;
}
