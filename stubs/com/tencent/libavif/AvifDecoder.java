// Stand-in for the libavif Android decoder com.tencent.libavif.AvifDecoder (no registry serves it; its native library isn't
// here): no image decodes, nextImage answers an error code.
package com.tencent.libavif;

public class AvifDecoder {

    private AvifDecoder() {
    }

    public static AvifDecoder fromByteArray(byte[] data) {
        return new AvifDecoder();
    }

    public int nextImage() {
        return 1;
    }

    public String getDiag() {
        return "no AVIF decoder";
    }

    public int getWidth() {
        return 0;
    }

    public int getHeight() {
        return 0;
    }

    public AvifImage getScaledImage(int width, int height) {
        return null;
    }

    public void reset() {
    }

    public void destroy() {
    }
}
