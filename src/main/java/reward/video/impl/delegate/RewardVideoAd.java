/*
 * Wraps one loaded reward-video payload (adData) so it can be shown and reported on. Before data
 * exists, the getters return -1, "" or null. show() first hands the main payload and each sub-ad
 * to the requester. It then rejects the call with an error code if there is no data, a show is
 * already running, or the load has timed out. Otherwise it marks the ad as showing, notifies the
 * requester, and either subscribes to video events or starts the reward page activity, then
 * reports the outcome. Errors are delivered to the handler as event 107 on the main thread.
 */
package reward.video.impl.delegate;

import adsdk.core.base.comm.plugin.stat.EventDispatcher;
import adsdk.core.base.comm.plugin.stat.StatContext;
import sdk.callback.FeatureFlags;
import sdk.callback.CallbackCenter;
import sdk.callback.CallbackProvider;
import sdk.callback.BaseCallback;
import app.foreground.monitor.IdMapper;
import app.foreground.monitor.DeviceInfo;
import app.foreground.monitor.MainThread;
import adsdk.core.base.comm.plugin.util.SdkLog;
import app.foreground.monitor.StateChecks;
import adsdk.core.base.comm.api.PayManager;
import adsdk.core.base.comm.plugin.init.AdTypeRegistry;
import adsdk.core.base.comm.plugin.model.AdType;
import adsdk.core.base.comm.plugin.model.AdCallback;
import adsdk.core.base.comm.plugin.model.AdObject;
import adsdk.core.base.comm.plugin.data.PayDialog;
import adsdk.core.base.comm.plugin.data.BaseAdData;
import adsdk.core.base.comm.plugin.data.request.AdRequester;
import adsdk.core.base.comm.plugin.params.AdParams;
import adsdk.core.base.comm.plugin.global.AppHolder;
import adsdk.core.base.comm.plugin.global.registry.AdActionRegistry;
import adsdk.core.base.comm.plugin.global.registry.RewardAdHolder;
import adsdk.core.base.comm.plugin.video.RewardVideoEvents;
import adsdk.core.base.comm.event.EventHandler;
import adsdk.core.base.comm.event.AdEvent;
import adsdk.core.base.comm.log.DebugLog;
import adsdk.core.base.comm.config.AdConfigOption;
import adsdk.core.base.ads.listener.AdListener;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import yaq.gdtadv;

public class RewardVideoAd implements PayManager, CallbackProvider {
    public static final String TAG;
    public static final TypeHolder<PayDialog> typeToken;

    /**
     * Volatile flag that show() sets true once its checks pass; afterwards a repeat show fails
     * with 4015 and isValid returns false.
     */
    public volatile boolean showing;
    public PayDialog adData;
    public RewardAdType adType;
    /**
     * Load timestamp handed to StateChecks.isTimedOut, so expiry and isValid both depend on it.
     */
    public long loadTime;
    public RewardVideoLoader dispatcher;
    public FeatureFlags adStrategy;
    /**
     * Object ids already reported with error 5002, so each such ad is reported only once; reports
     * without an ad share the key "".
     */
    public Map<String, Boolean> clickRecords;

    public EventHandler handler;

    public StatContext eventKey;
    public String traceId;

    public AdParams adParams;
    public AdCallback adCallback;

    public AdRequester<PayDialog> adRequester;

    static {
        // Registers the reward-video ad type when the class is first loaded, before TAG and
        // typeToken are set.
        AdTypeRegistry.getInstance().register(AdType.REWARDVIDEOAD);
        TAG = RewardVideoAd.class.getSimpleName();
        typeToken = new TypeHolder<PayDialog>() {
        };
    }

    @Override
    public void onAdConfig(AdConfigOption option) {
    }

    @Override
    public void setAdListener(AdListener listener) {
    }

    @Override
    public Map<String, Object> getExtraInfo() {
        // Without data a new empty map is returned rather than null.
        return adData != null ? adData.getExtraInfo() : new HashMap<>();
    }

    @Override
    public int getECPM() {
        return adData == null ? -1 : adData.getEcpm();
    }

    public String[] getEcpmLevels() {
        // Always a one-element array, holding "" when no data is loaded.
        return new String[]{adData == null ? "" : adData.getEcpmLevel()};
    }

    public int getAdPatternType() {
        return adData == null ? -1 : adData.getPatternType();
    }

    public boolean isAdReady() {
        return adData != null && adData.isReady();
    }

    public int getAdSourceType() {
        return adData == null ? -1 : adData.getSourceType();
    }

    public String[] getPageIds() {
        return new String[]{adData == null ? "" : adData.getPageId()};
    }

    public String getAdId() {
        return adData == null ? null : adData.getAdId();
    }

    @Override
    public void setMuted(boolean muted) {
    }

    @Override
    public void reportRewardEvent(int buttonTag) {
        if (adData != null) {
            // Maps the payload's position id to the button tag; the call is ignored while no data
            // is loaded.
            IdMapper.putIdMapping(adData.getPosId(), buttonTag);
        }
    }

    @Override
    public FeatureFlags getConfigHost() {
        return adStrategy;
    }

    @Override
    public boolean isValid() {
        // Valid only when no show is in progress and the load has not timed out.
        return !isShowing() && !isExpired();
    }

    @Override
    public boolean isShowing() {
        return showing;
    }

    @Override
    public void destroy() {
        // Cancels the loader before the final callback with a null message and code 0.
        dispatcher.cancel();
        callVresult(null, 0);
    }

    public void setDownloadUrl(String ss) {
    }

    @Deprecated
    public long getLoadTime() {
        return loadTime;
    }

    @Override
    public void showAd(Activity activity) {
        // A null activity reports 4001 and returns before any show statistics are sent.
        if (activity == null) {
            DebugLog.error("传入参数错误：showAD传入参数activity为空");
            reportError(4001);
            return;
        }
        show(activity, false);
    }

    public void show(Context context, boolean z0) {
        // The start is reported before any check, so a rejected show logs a start followed by a
        // fail.
        RewardVideoStats.reportShowStart(eventKey);
        // Payloads reach the requester before the validity checks below, so they are processed
        // even when the show is then rejected.
        if (adData != null && adRequester != null) {
            AdObject adObject = getAdObject();
            adRequester.process(adData, adObject, adParams, adCallback, null, eventKey);
            for (int i = 0; i < adData.getSubAdCount(); ++i) {
                PayDialog adp = (PayDialog) adData.getSubAd(i);
                adRequester.process(adp, adObject, adParams, adCallback, null, eventKey);
            }
        }
        int retcode = 0;
        // The checks run in order: missing data (4014) wins over already showing (4015), which
        // wins over expired (5012). A repeat call on an expired ad that is still showing gives
        // 4015.
        if (adData == null) {
            retcode = 4014;
        } else if (showing) {
            retcode = 4015;
        } else if (isExpired()) {
            retcode = 5012;
        }
        if (retcode != 0) {
            reportError(retcode);
            RewardVideoStats.reportShowFail(eventKey, retcode);
            return;
        }

        // Set before launching anything, so a nested show call sees 4015.
        showing = true;
        AdRequester<PayDialog> requester = adRequester;
        if (requester != null) {
            requester.onShow(getAdObject(), adParams, adCallback, eventKey);
        }
        // Any type other than PAGE, including a null type, takes the video path.
        if (adType != RewardAdType.PAGE) {
            jumpToRewardVideo(adData, context, z0);
        } else {
            jumpToRewardPage(adData, context, z0);
        }
        reportShowResult();
    }

    public AdObject getAdObject() {
        return (AdObject) gdtadv.getobjresult(336, 0, this);
    }

    /**
     * Passes true so the page path adds FLAG_ACTIVITY_NEW_TASK, which Android requires when
     * starting an activity from a non-activity context.
     */
    public void showWithAppContext() {
        Context ctx = AppHolder.getInstance().getContext();
        show(ctx, true);
    }

    public final int getDisplayMode() {
        // Returns 3 when a requester exists and 0 otherwise; this value becomes the last digit of
        // the show result code.
        return (adRequester != null ? 3 : 0);
    }

    /**
     * 获取广告的有效超时时间
     *
     * @return 毫秒为单位
     */
    public int getTimeoutMillis() {
        // Converts valid seconds to milliseconds, so 30 seconds gives 30000, and no data gives 0.
        return (adData == null ? 0 : adData.getValidSeconds() * 1000);
    }

    public final boolean isExpired() {
        return StateChecks.isTimedOut(loadTime);
    }

    public final void reportShowResult() {
        PayDialog payDialog = adData;
        if (payDialog == null) {
            return;
        }
        final boolean reachShowRate = payDialog.isShowRateReached();
        // Only when the show rate is not reached is the position id written to app settings.
        if (!reachShowRate) {
            System.currentTimeMillis();
            AppHolder.getInstance().getSettings().put("skrvltstg", payDialog.getPosId(), 60000);
        }
        // Code 1 means no trace id and code 2 means a trace id is present.
        int resultCode = -1;
        if (TextUtils.isEmpty(traceId)) {
            resultCode = 1;
        } else {
            resultCode = 2;
        }

        // Combines both parts, so a trace id with a requester gives 2*100+3 = 203, and neither
        // gives 100.
        resultCode = resultCode * 100 + getDisplayMode();
        EventDispatcher.report(1020053, eventKey, 1, resultCode, null);
        RewardVideoStats.reportShowSuccess(eventKey, reachShowRate, !TextUtils.isEmpty(traceId));
    }

    public final void postReport(final BaseAdData ad, final int err) {
        // Work is posted to the main thread so the handler runs there; if no handler is set, the
        // event is dropped.
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                if (handler != null) {
                    // Only error 5002 is deduplicated; every other code is delivered each time.
                    if (err == 5002) {
                        String objectId;
                        if (ad != null) {
                            objectId = ad.getObjectId();
                            // report the same ad only once for this error
                            if (Boolean.TRUE.equals(clickRecords.get(objectId))) {
                                return;
                            }
                        } else {
                            objectId = "";
                        }
                        clickRecords.put(objectId, Boolean.TRUE);
                    }
                    handler.handleEvent(new AdEvent(107, err));
                }
            }
        });
    }

    public final void reportError(int errcode) {
        // No ad is passed, so repeated 5002 errors from this path share the key "" and only the
        // first is delivered.
        postReport(null, errcode);
    }

    public final void callVresult(final String message, final int retcode) {
        gdtadv.getVresult(335, 0, this, message, retcode);
    }

    public final void jumpToRewardVideo(PayDialog adp, Context activity, boolean startNewTask) {
        SdkLog.logInfo(TAG, "jumpToRewardVideo");
        // Makes this object the listener on the holder for the ad's object id, before subscribing
        // to its video events.
        AdActionRegistry.get(adp.getObjectId(), RewardAdHolder.class).setListener(this);
        requestVideoAd(adp);
    }

    public final void jumpToRewardPage(PayDialog adp, Context context, boolean startNewTask) {
        SdkLog.logInfo(TAG, "jumpToRewardPage");
        Intent intent = new Intent();
        intent.setClassName(context, DeviceInfo.getDeviceId());
        intent.putExtra("gdt_activity_delegate_name", "rewardPage");
        intent.putExtra("appid", adp.getAppId());
        intent.putExtra("clickStartTime", System.currentTimeMillis());
        intent.putExtra("objectId", adp.getObjectId());
        // store the ad data for the page
        AdActionRegistry.get(adp.getObjectId(), RewardAdHolder.class).setAdData(adp);


        if (startNewTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // If starting the activity throws, the method returns without registering this object as
        // listener. show still reports a show result afterwards.
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            return;
        }
        // register this ad as listener once the page is started
        AdActionRegistry.get(adp.getObjectId(), RewardAdHolder.class).setListener(this);
    }

    public final void requestVideoAd(PayDialog rawData) {
        // Subscribes a callback bound to this object to the reward-video event stream for the ad's
        // object id.
        CallbackCenter.getCallback(rawData.getObjectId(), RewardVideoEvents.class).events()
            .subscribe(new BaseCallback<Void>(this) {
            });
    }
}
