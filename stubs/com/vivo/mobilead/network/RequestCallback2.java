// Stand-in for the vendor ad SDK's com.vivo.mobilead.network.RequestCallback2 (not in the sources): result of a single-ad request.
package com.vivo.mobilead.network;

import com.vivo.mobilead.model.AdObject;

public interface RequestCallback2 {

    void onSuccess(AdObject adObject);

    void onFailed(int code, String message);
}
