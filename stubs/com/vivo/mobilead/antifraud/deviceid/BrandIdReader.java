// Stand-in for the vendor anti-fraud code's com.vivo.mobilead.antifraud.deviceid.BrandIdReader (not in the sources): one device maker's
// OAID reader. That maker's id service is not on this device, so it reads no id.
package com.vivo.mobilead.antifraud.deviceid;

import android.content.Context;

public final class BrandIdReader extends BaseIdReader {

    private final Context context;

    public BrandIdReader(Context context) {
        this.context = context;
    }
}
