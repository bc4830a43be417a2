// Stand-in for the vendor union SDK's device ids com.vivo.unionsdk.open.IdInfo (not in the sources).
package com.vivo.unionsdk.open;

public interface IdInfo {
    String getVaid();
}
