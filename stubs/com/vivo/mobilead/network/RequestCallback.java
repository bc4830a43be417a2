// Stand-in for the vendor ad SDK's com.vivo.mobilead.network.RequestCallback (not in the sources): gets what a request parsed.
package com.vivo.mobilead.network;

public interface RequestCallback {

    void onResult(Object result);
}
