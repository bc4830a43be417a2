// Stand-in for the vendor ad SDK's union-position native loader com.vivo.mobilead.unified.UnionNativeAdLoader (not in the sources):
// the union SDKs are not in the sources, so a union position is requested through the SDK's own pipeline like NativeAdLoader.
package com.vivo.mobilead.unified;

import android.content.Context;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.vnative.ProVivoNativeAdListener;

public class UnionNativeAdLoader extends NativeAdLoader {

    public UnionNativeAdLoader(Context context, AdParams adParams, ProVivoNativeAdListener listener) {
        super(context, adParams, listener);
    }
}
