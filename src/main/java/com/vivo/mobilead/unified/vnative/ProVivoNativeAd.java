/*
 * Builds a native ad request from the caller's parameters and passes loading to one of two
 * loaders. The constructor checks the listener, then the context, then the position id. Each
 * failed check logs, reports through AdReporter and returns early, leaving no loader; the context
 * and position checks also call onAdFailed on the wrapped listener. When every check passes, it
 * picks UnionNativeAdLoader or NativeAdLoader by position and calls AdManager2 prepare. loadAd
 * then starts that loader at most once, and only after AdManager2 reports ready.
 */
package com.vivo.mobilead.unified.vnative;

import codec.strings.runtime.decoder.impl.StringDecoder;
import codec.strings.StringDecoder2;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.mobilead.manager.AdManager2;
import com.vivo.mobilead.unified.NativeAdLoader;
import com.vivo.mobilead.unified.UnionNativeAdLoader;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.AdWrapper;
import com.vivo.mobilead.unified.base.LoadRequest;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.util.AdReporter;
import com.vivo.mobilead.util.PositionUtil;
import com.vivo.mobilead.util.SystemInfo;
import com.vivo.mobilead.util.VOpenLog;

public class ProVivoNativeAd {
    private static final String TAG = StringDecoder.decode(new byte[]{}, 88);
    private String mPkgName;
    private String mPosId;
    private ProVivoNativeAdListener mNativeAdListener;
    private AdWrapper mUnionAdWrap;
    private Context mContext;
    /**
     * Set only when a load actually starts. A call rejected because the manager was not ready can
     * be repeated later, while any call after a started load is reported and ignored.
     */
    private boolean hasLoad = false;


    public ProVivoNativeAd(Context context, AdParams adParams, ProVivoNativeAdListener nativeAdListener) {
        // Read before validation so the failure reports below can carry the position id, which is
        // empty when adParams is null.
        mPosId = adParams == null ? "" : adParams.getPositionId();
        mPkgName = SystemInfo.getPackageName();

        if (nativeAdListener == null) {
            VOpenLog.e(TAG,StringDecoder.decode(new byte[]{}, 44));

            AdReporter.report(mPosId, mPkgName, StringDecoder2.decryptString(new byte[]{}, 245), String.valueOf(2), String.valueOf(1), String.valueOf(5));
            return;
        }
        // The caller's listener is wrapped before either loader gets it; with a null listener this
        // field stays null, and loadAd checks for that.
        mNativeAdListener = new ListenerWrapper(nativeAdListener);

        mContext = context;
        if (mContext == null) {
            // Falls back to the context held by AdManager2 when the caller passes null.
            mContext = AdManager2.get().getContext();
        }

        if (mContext == null) {
            mNativeAdListener.onAdFailed(new VivoAdError(40211, StringDecoder2.decryptString(new byte[]{}, 137)));
            VOpenLog.e(TAG,StringDecoder2.decryptString(new byte[]{}, 115));
            AdReporter.report(mPosId, mPkgName, StringDecoder.decode(new byte[]{}, 142), String.valueOf(2), String.valueOf(1), String.valueOf(5));
            return;
        }

        if (adParams == null || TextUtils.isEmpty(adParams.getPositionId())) {
            mNativeAdListener.onAdFailed(new VivoAdError(40211, StringDecoder.decode(new byte[]{}, 18)));
            VOpenLog.e(TAG,StringDecoder.decode(new byte[]{}, 15));
            AdReporter.report(mPosId, mPkgName, StringDecoder2.decryptString(new byte[]{}, 25), String.valueOf(2), String.valueOf(1), String.valueOf(5));
            return;
        }

        // The position id alone decides the loader; both loaders receive the same wrapped
        // listener.
        if (PositionUtil.isUnionPosition(adParams.getPositionId())) {
            mUnionAdWrap = new UnionNativeAdLoader(mContext, adParams, mNativeAdListener);
        } else {
            mUnionAdWrap = new NativeAdLoader(mContext, adParams, mNativeAdListener);
        }
        AdManager2.get().prepare();
    }




    public void loadAd() {
        if (hasLoad) {
            AdReporter.report(mPosId, mPkgName, StringDecoder.decode(new byte[]{}, 158), String.valueOf(2), String.valueOf(1), String.valueOf(5));
            return;
        }
        if (!AdManager2.get().isReady()) {
            if (mNativeAdListener != null) {
                mNativeAdListener.onAdFailed(new VivoAdError(402111, StringDecoder.decode(new byte[]{}, 207)));
            }
            AdReporter.report(mPosId, mPkgName, StringDecoder.decode(new byte[]{}, 183), String.valueOf(2), String.valueOf(1), String.valueOf(5));
            return;
        }

        hasLoad = true;
        // Null when the constructor returned early; the flag is then set but nothing loads.
        if (mUnionAdWrap != null) {
            AdManager2.get().setLoadState(2);
            mUnionAdWrap.load(new LoadRequest(5));
        }
    }

}
