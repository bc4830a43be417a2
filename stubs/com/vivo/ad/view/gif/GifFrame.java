// Stand-in for the vendor ad SDK's com.vivo.ad.view.gif.GifFrame (not in the sources): one image of a GIF as GifDecoder reads it
// (place, size, local colour table, graphic control values, where its data starts).
package com.vivo.ad.view.gif;

public class GifFrame {

    public int left;
    public int top;
    public int width;
    public int height;
    public boolean interlace;
    public int[] lct;
    public int bufferFrameStart;
    public int disposalMethod;
    public boolean transparency;
    public int delay;
    public int transparentColorIndex;
}
