// Stand-in for the reward-video SDK's loaded reward ad data adsdk.core.base.comm.plugin.data.PayDialog (not in the sources): its
// parser isn't here and no ad loads, so every value is the empty one.
package adsdk.core.base.comm.plugin.data;

import java.util.HashMap;
import java.util.Map;

public class PayDialog extends BaseAdData {

    public Map<String, Object> getExtraInfo() {
        return new HashMap<>();
    }

    public int getEcpm() {
        return -1;
    }

    public String getEcpmLevel() {
        return "";
    }

    public int getPatternType() {
        return -1;
    }

    public boolean isReady() {
        return false;
    }

    public int getSourceType() {
        return -1;
    }

    public String getPageId() {
        return "";
    }

    public String getAdId() {
        return null;
    }

    public String getPosId() {
        return null;
    }

    public String getAppId() {
        return null;
    }

    public int getSubAdCount() {
        return 0;
    }

    public BaseAdData getSubAd(int index) {
        return null;
    }

    public int getValidSeconds() {
        return 0;
    }

    public boolean isShowRateReached() {
        return false;
    }
}
