// Stand-in for the reward-video SDK's ad requester adsdk.core.base.comm.plugin.data.request.AdRequester (not in the sources).
package adsdk.core.base.comm.plugin.data.request;

import adsdk.core.base.comm.plugin.model.AdCallback;
import adsdk.core.base.comm.plugin.model.AdObject;
import adsdk.core.base.comm.plugin.params.AdParams;
import adsdk.core.base.comm.plugin.stat.StatContext;

public interface AdRequester<T> {

    void process(T data, AdObject adObject, AdParams params, AdCallback callback, Object extra, StatContext context);

    void onShow(AdObject adObject, AdParams params, AdCallback callback, StatContext context);
}
