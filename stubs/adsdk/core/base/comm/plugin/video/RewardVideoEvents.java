// Stand-in for the reward-video SDK's video event channel adsdk.core.base.comm.plugin.video.RewardVideoEvents (not in the sources);
// its implementation (RewardVideoEventsImpl, loaded by sdk.callback.CallbackCenter) isn't here either.
package adsdk.core.base.comm.plugin.video;

import sdk.callback.BaseCallback;
import sdk.callback.Callback;

public interface RewardVideoEvents extends Callback {

    Events events();

    interface Events {

        void subscribe(BaseCallback<Void> callback);
    }
}
