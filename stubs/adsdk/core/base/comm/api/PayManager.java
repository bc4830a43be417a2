// Stand-in for the reward-video SDK's ad interface adsdk.core.base.comm.api.PayManager (not in the sources) that its reward video
// delegate implements.
package adsdk.core.base.comm.api;

import android.app.Activity;

import adsdk.core.base.ads.listener.AdListener;
import adsdk.core.base.comm.config.AdConfigOption;

import java.util.Map;

public interface PayManager {

    void onAdConfig(AdConfigOption option);

    void setAdListener(AdListener listener);

    Map<String, Object> getExtraInfo();

    int getECPM();

    void setMuted(boolean muted);

    void reportRewardEvent(int buttonTag);

    boolean isValid();

    boolean isShowing();

    void destroy();

    void showAd(Activity activity);
}
