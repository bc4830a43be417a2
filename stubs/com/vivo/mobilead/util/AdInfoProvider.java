// Stand-in for the vendor ad SDK's com.vivo.mobilead.util.AdInfoProvider (not in the sources): per-position info that the vendor's system service supplies; none is supplied here.
package com.vivo.mobilead.util;

import android.util.SparseArray;

public class AdInfoProvider {

    private static final AdInfoProvider INSTANCE = new AdInfoProvider();

    private final SparseArray<String> infos = new SparseArray<>();

    public static AdInfoProvider getInstance() {
        return INSTANCE;
    }

    public String getInfo(int type) {
        return infos.get(type, "");
    }
}
