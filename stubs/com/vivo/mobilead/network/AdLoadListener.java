// Stand-in for the vendor ad SDK's com.vivo.mobilead.network.AdLoadListener (not in the sources): result of an ad-list request.
package com.vivo.mobilead.network;

import com.vivo.ad.model.AdItem;

import java.util.List;

public interface AdLoadListener {

    void onSuccess(List<AdItem> items);

    void onFailure(int code, String message);
}
