package ad.manager.core;

import android.text.TextUtils;

import ad.view.AdActionType;
import app.assets.secure.Logger;
import app.singleton.Singleton;
import codec.strings.StringDecoder;
import codec.strings.StringDecoder2;

import java.util.HashMap;

/**
 * NativeAd回调管理器——嵌入式广告回调虚拟层
 * 点击回调
 * 加载、更新回调
 */
public class NativeAdManager extends Singleton {
    public final HashMap<String, AdLoadListener> loadListeners = new HashMap<>();
    public final HashMap<String, AdEventListener> clickListeners = new HashMap<>(); // 点击回调 存在则使用
    public final HashMap<Integer, AdEventListener> listenersById = new HashMap<>();

    /**
     * Get singleton instance
     *
     * @return NativeAdManager instance
     */
    public static NativeAdManager getShared() {
        return (NativeAdManager) Singleton.getInstance(NativeAdManager.class);
    }

    /**
     * Find ad event listener based on ad info
     * 1 先按id查找回调句柄
     * 2 按key查找
     * 3 不存在就返回null
     * @param adInfo Ad information
     * @return Ad event listener or null
     */
    public final AdEventListener findAdListener(AdParam adInfo) {
        if (adInfo == null) {
            return null;
        }

        if ((listenersById.size() > 0) && listenersById.containsKey(adInfo.getAdId())) {
            return listenersById.get(adInfo.getAdId());
        } else if ((clickListeners.size() > 0) && !TextUtils.isEmpty(adInfo.getAdPosition())) {
            return clickListeners.get(adInfo.getAdPosition());
        }
        return null;
    }
    /**
     * Find ad load listener based on ad info
     *
     * @param adInfo Ad information
     * @return Ad load listener or null
     */
    public final AdLoadListener findLoadListener(AdParam adInfo) {
        if (adInfo == null || TextUtils.isEmpty(adInfo.getAdPosition())) {
            return null;
        }
        return loadListeners.get(adInfo.getAdPosition());
    }

    /**
     * Notify ad event data
     *
     * @param adInfo Ad parameter
     * @param response Ad response data
     */

    public void onAdDataEvent(AdParam adInfo, AdInfo response) {
        AdLoadListener loadListener = findLoadListener(adInfo);
        if (loadListener != null) {
            loadListener.onAdInfoReceived(adInfo, response);
        }
    }

    /**
     * Forward ad data to the ad event listener
     *
     * @param adInfo Ad parameter
     * @param response Ad response data
     */
    public void onAdEventData(AdParam adInfo, AdInfo response) {
        AdEventListener adListener = findAdListener(adInfo);
        if (adListener != null) {
            adListener.onAdDataEvent(adInfo, response);
        }
    }

    /**
     * Notify ad loading end
     *
     * @param adPosition Ad placement position
     */
    public void notifyLoadEnd(String adPosition) {
        AdLoadListener loadListener = loadListeners.get(adPosition);
        if (loadListener != null) {
            loadListener.onLoadEnd();
        }
    }

    /**
     * Remove ad event listener by ad parameter
     *
     * @param adInfo Ad parameter
     */
    public final void removeListenerById(AdParam adInfo) {
        if ((adInfo != null) && (listenersById.size() > 0)) {
            listenersById.remove(adInfo.getAdId());
        }
    }

    /**
     * Notify the listener that the ad is destroyed and drop its id binding
     *
     * @param adInfo Ad parameter
     */
    public void onAdRegistered(AdParam adInfo) {
        Logger.logDebug(StringDecoder.decryptString(new byte[]{}, 170), StringDecoder.decryptString(new byte[]{}, 176) + clickListeners.size());
        AdEventListener adListener = findAdListener(adInfo); // 回调句柄
        if (adListener != null) {
            Logger.logDebug(StringDecoder.decryptString(new byte[]{}, 254), StringDecoder.decryptString(new byte[]{}, 230));
            adListener.onAdDestroyed(adInfo);
            removeListenerById(adInfo);
        }
    }

    /**
     * Handle ad destroy event
     *
     * @param adInfo Ad parameter
     */
    public void onAdDestroy(AdParam adInfo) {
        AdLoadListener adListener = findLoadListener(adInfo);
        if (adListener != null) {
            adListener.onAdBind(adInfo);
        }
    }
    /**
     * Handle ad close event
     *
     * @param adInfo Ad parameter
     */
    public void onAdClose(AdParam adInfo) {
        AdEventListener adListener = findAdListener(adInfo); // 回调句柄
        Logger.logDebug(StringDecoder2.decryptString(new byte[]{}, 85), StringDecoder2.decryptString(new byte[]{}, 158));
        if (adListener != null) {
            Logger.logDebug(StringDecoder.decryptString(new byte[]{}, 223), StringDecoder2.decryptString(new byte[]{}, 153));
            adListener.onAdRemoved(adInfo);
        }
    }

    /**
     * Handle ad click event
     *
     * @param adInfo Ad parameter
     */
    public void onAdClicked(AdParam adInfo) {
        AdEventListener clickListener = findAdListener(adInfo);
        if (clickListener != null) {
            clickListener.onClicked(adInfo);
        }
    }

    /**
     * Perform exposure reporting
     * @param adInfo Ad parameter
     */
    public void onAdExposed(AdParam adInfo) {
        AdEventListener clickListener = findAdListener(adInfo);
        if (clickListener != null) {
            clickListener.onAdExposed(adInfo);
        }
    }

    /**
     * Ad event interface
     */
    public interface AdEventListener {
        void onClicked(AdParam adInfo);
        void onAdExposed(AdParam adInfo);
        void onAdRemoved(AdParam adInfo); // 广告被移除了
        void onAdDataEvent(AdParam adInfo, AdInfo response);
        void onAdDestroyed(AdParam adInfo);
    }
    public interface AdLoadListener {
        void onAdBind(AdParam adInfo);
        void onAdInfoReceived(AdParam adInfo, AdInfo response);
        void onLoadEnd();
    }

      /**
     * Get ad data based on placement ID
     *
     * @param adPosition Ad placement position
     * @return Ad action type
     */
    public AdActionType getNativeAdData(String adPosition) {
        return AdManager.getInstance().getAdAction(adPosition);
    }

}
