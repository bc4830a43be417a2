// Stand-in for the vendor union SDK's recharge description com.vivo.unionsdk.open.VivoRechargeInfo (not in the sources).
package com.vivo.unionsdk.open;

import java.util.HashMap;
import java.util.Map;

public class VivoRechargeInfo {
    private String transNo;

    public String getTransNo() {
        return transNo;
    }

    public void setTransNo(String transNo) {
        this.transNo = transNo;
    }

    public Map<String, String> toMapParams() {
        Map<String, String> map = new HashMap<>();
        if (transNo != null) {
            map.put("transNo", transNo);
        }
        return map;
    }
}
