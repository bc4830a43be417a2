// Stand-in for the vendor union SDK's order result com.vivo.unionsdk.open.OrderResultInfo (not in the sources).
package com.vivo.unionsdk.open;

public class OrderResultInfo {
    public String cpOrderNumber;
    public String transNo;

    public String getCpOrderNumber() {
        return cpOrderNumber;
    }

    public String getTransNo() {
        return transNo;
    }
}
