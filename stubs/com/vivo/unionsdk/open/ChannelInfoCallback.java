// Stand-in for the vendor union SDK's channel callback com.vivo.unionsdk.open.ChannelInfoCallback (not in the sources).
package com.vivo.unionsdk.open;

public interface ChannelInfoCallback {
    void onReadResult(String channel);
}
