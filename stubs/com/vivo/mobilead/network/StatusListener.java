// Stand-in for the vendor ad SDK's com.vivo.mobilead.network.StatusListener (not in the sources): result of a tracking-URL ping.
package com.vivo.mobilead.network;

import com.vivo.ad.model.AdError;

public interface StatusListener {

    void onSuccess();

    void onFailure(AdError error);
}
