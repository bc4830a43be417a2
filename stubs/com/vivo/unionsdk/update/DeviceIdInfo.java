// Stand-in for the vendor union SDK's device ids com.vivo.unionsdk.update.DeviceIdInfo (not in the sources).
package com.vivo.unionsdk.update;

import com.vivo.unionsdk.open.IdInfo;

public class DeviceIdInfo implements IdInfo {
    private final String id;
    private final String vaid;
    private final String extraId;

    public DeviceIdInfo(String id, String vaid, String extraId) {
        this.id = id;
        this.vaid = vaid;
        this.extraId = extraId;
    }

    public String getId() {
        return id;
    }

    @Override
    public String getVaid() {
        return vaid;
    }

    public String getExtraId() {
        return extraId;
    }
}
