/*
 * Wraps one NativeAdDispatcher and forwards each native ad call to it. Each call is guarded by a
 * null check on bridge and a catch of Throwable, so dispatcher failures never reach callers. If
 * the dispatcher cannot be built, bridge stays null and every method falls back to doing nothing,
 * returning false or null.
 */
package ad.manager.core;

import ad.nativead.dispatch.NativeAdDispatcher;
import ad.view.AdActionType;
import app.assets.secure.Logger;
import codec.strings.StringDecoder2;

/**
 * 原生广告代理
 */
public class NativeAdProxy {
	public NativeAdDispatcher bridge = null;
	public static String logTag = "NativeDispachProxy";
	public static NativeAdProxy instance;
	public static NativeAdProxy getInstance() {
		// Created on first use and then shared.
		if (instance == null)
			instance = new NativeAdProxy();
		return instance;
	}
	public NativeAdProxy() {
		try {
			// On failure bridge stays null, and each method below checks that before forwarding.
			bridge = new NativeAdDispatcher();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public boolean dispatchNativeAd(AdParam adData, AdHost host) {
		if (bridge != null) {
			try {
				bridge.dispatchNativeAd(adData, host);
			} catch (Throwable e) {
				Logger.logTagged(logTag, StringDecoder2.decryptString(new byte[]{}, 82) + e.getMessage());
				e.printStackTrace();
			}
		}
		return false;
	}

	/**
	 * Gives back the dispatcher's answer. Returns false when there is no bridge or the call
	 * throws, and the throw is dropped without logging.
	 */
	public boolean openEmbeddedAd(AdActionType adData, AdHost host) {
		if (bridge != null) {
			try {
				return bridge.openEmbeddedAd(adData, host);
			} catch (Throwable e) {

			}

		}
		return false;
	}

	public void closeNativeAdById(int placementId) {
		if (bridge != null) {
			try {
				bridge.closeNativeAdById(placementId);
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
	}

	public void sendEventCallback(int id) {
		if (bridge != null) {
			try {
				bridge.eventCallBack(id, 1, null);
			} catch (Throwable e) {

			}
		}
	}

	public void putNativeData(int placementId, Object adData) {
		if (bridge != null) {
			try {
				bridge.putNativeData(placementId, adData);
			} catch (Throwable e) {

			}
		}
	}

	/**
	 * Closes by string key, whereas closeNativeAdById closes by numeric id.
	 */
	public void closeNativeAdByKey(String placementId) {
		if (bridge != null) {
			try {
				bridge.closeNativeAD(placementId);
			} catch (Throwable e) {

			}
		}
	}

	public void removeNativeData(int placementId) {
		// This log line runs before the bridge check, so it appears even when no dispatcher
		// exists.
		Logger.logTagged(logTag, StringDecoder2.decryptString(new byte[]{}, 216));
		if (bridge != null) {
			try {
				bridge.removeNativeData(placementId);
			} catch (Throwable e) {

			}
		}
	}

	public boolean closeEmbeddedAd(AdParam handler) {
		if (bridge != null) {
			try {
				return bridge.closeEmbeddedAd(handler);
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
		return false;
	}

	/**
	 * Returns null when there is no bridge, when the lookup throws, or when the dispatcher itself
	 * has nothing stored for adpId.
	 */
	public Object getNativeData(int adpId) {
		if (bridge != null) {
			try {
				return bridge.getNativeDataById(adpId);
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
		return null;
	}

}
