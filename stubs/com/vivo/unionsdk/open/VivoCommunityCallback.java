// Stand-in for the vendor union SDK's community callback com.vivo.unionsdk.open.VivoCommunityCallback (not in the sources).
package com.vivo.unionsdk.open;

public interface VivoCommunityCallback {
    void onCommunityResult(boolean success, String result, String data);
}
