// Stand-in for the vendor union SDK's missed-order handler com.vivo.unionsdk.open.MissOrderEventHandler (not in the sources).
package com.vivo.unionsdk.open;

import java.util.List;

public interface MissOrderEventHandler {
    void process(List<OrderResultInfo> orders);
}
