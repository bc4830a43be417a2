// Stand-in for the vendor ad SDK's model com.vivo.ad.model.AdSize (not in the sources): a width and height in px.
package com.vivo.ad.model;


public class AdSize {

    private int width;
    private int height;

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
