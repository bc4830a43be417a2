// Stand-in for the vendor union SDK's download callback com.vivo.unionsdk.request.StreamDataLoadCallback (not in the sources): gets the response body as a stream.
package com.vivo.unionsdk.request;

import java.io.InputStream;

public abstract class StreamDataLoadCallback implements DataLoadCallback {

    public abstract void onDataLoaded(InputStream inputStream);

    /** A stream request has no parser, so there is no parsed result. */
    @Override
    public void onDataLoadSucceeded(ResponseData data) {
    }
}
