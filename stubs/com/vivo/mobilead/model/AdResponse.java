// Stand-in for the vendor ad SDK's model com.vivo.mobilead.model.AdResponse (not in the sources): what a prefetch read back (or its error).
package com.vivo.mobilead.model;

import android.graphics.Bitmap;

import java.io.File;

public class AdResponse {

    public VivoAdError error;
    public Bitmap bitmap;
    public byte[] bytes;
    public File file;
}
