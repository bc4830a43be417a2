// Stand-in for the vendor union SDK's request callback com.vivo.unionsdk.request.DataLoadCallback (not in the sources).
package com.vivo.unionsdk.request;

public interface DataLoadCallback {
    void onDataLoadSucceeded(ResponseData data);

    void onDataLoadFailed(DataLoadError error);
}
