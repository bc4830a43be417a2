/*
 * Base class for an ad platform adapter that routes load, open, close and timeout requests for an
 * AdParam to up to five agent fields, one per ad format, by comparing the param's ad type string
 * against decoded constants. loadAD keeps rescheduling itself through HandlerUtil.postDelayed
 * until the init agent's dispatched flag is set and any configured delay has passed, then hands
 * off to the private dispatchEvent. openSplash wires the splash agent's callback to the init agent
 * before submitting. An unrecognised type is reported back through AdParam.reportFailure, while a
 * recognised type whose agent field is null is silently skipped. Subclasses supply getName and
 * checkAD and may override the lifecycle hooks, which do nothing here.
 */
package ad.manager.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.MotionEvent;
import O0OOO0oo.Oooo0o0.ooo0OO0.listener.AbstractAdEventHandler;
import O0OOO0oo.Oooo0o0.ooo0OO0.listener.AbstractAdStateListener;
import O0OOO0oo.Oooo0o0.ooo0OO0.listener.AbstractExposureListener;
import O0OOO0oo.Oooo0o0.ooo0OO0.listener.AbstractPlaybackListener;
import O0OOO0oo.Oooo0o0.ooo0OO0.listener.AbstractVideoListener;
import O0OOO0oo.Oooo0o0.ooo0OO0.listener.AdResultDispatcher;
import O0OOO0oo.Oooo0o0.ooo0OO0.listener.BaseListener;
import ad.view.NativeAdData;
import app.assets.secure.HandlerUtil;
import app.assets.secure.Logger;
import sdk.codec.strings.text.decoder.StringDecoder;
import codec.strings.StringDecoder2;

public abstract class AdPlatform {
     
     /**
      * Public agent fields are never assigned in this class; a null field turns every branch that
      * uses it into a no-op, so a platform supports only the formats whose agents it sets.
      */
     public AbstractAdEventHandler baseSplashAgent;
     public AbstractAdStateListener baseBannerAgent;
     public AbstractPlaybackListener baseMsgAgent;
     public AbstractVideoListener  baseInterstitialAgent;
     public AbstractExposureListener baseRewardVideoAgent;
     /**
      * Its dispatched flag gates both loadAD and loadAdSource; when this field is null, loads are
      * not held back for initialization, only for delayLoadAdTime.
      */
     public AdResultDispatcher baseInitAgent;

     /**
      * Set during field initialization by calling the overridable getLogTag, so an override runs
      * before subclass fields are initialized and must not read them.
      */
     public String TAG = getLogTag();


     /**
      * Delay in seconds, since loadAD multiplies it by 1000; zero means no delay, and loadAD
      * clears it once it has been used with initialization done or absent.
      */
     private int delayLoadAdTime = 0;

     public int getDelayLoadAdTime() {
          return delayLoadAdTime;
     }

     public void setDelayLoadAdTime(int delayLoadAdTime) {
          this.delayLoadAdTime = delayLoadAdTime;
     }

     public void openSplash(String appId, String adId, String defaultImg, String extra) {
          if (baseSplashAgent != null) {
               // Linking the callback before onSubmit lets the splash agent report through the
               // init agent; if baseInitAgent is null the callback becomes null too.
               baseSplashAgent.callback = baseInitAgent;
               baseSplashAgent.onSubmit(appId,adId,defaultImg,extra);
          } else {
               // With no splash agent the request is only logged and no callback fires.
               Logger.logTagged(TAG, StringDecoder2.decryptString(new byte[0], 181));
          }
     }

     public String getLogTag() {
          // Uses AdPlatform.class rather than getClass(), so every subclass logs under the same
          // tag unless it overrides this method.
          return AdPlatform.class.getSimpleName();
     }


     public abstract String getName();

     /**
      * Default does no setup and reports success.
      */
     public boolean init(Activity activity) {
          return true;
     }

     public abstract void checkAD(AdParam adParam);

     public void loadAndShowAD(AdParam adParam) {
     }

     public void loadAD(AdParam adParam) {
          Logger.logDebug(TAG,StringDecoder2.decryptString(new byte[0], 195)+ adParam.getAdType());
          String name = adParam.getAdType();
          // retry later while the platform is not initialized or a load delay is set
          if(baseInitAgent != null && !baseInitAgent.dispatched || delayLoadAdTime != 0){
                Logger.logDebug(TAG,  adParam.getAdName()
                        + StringDecoder2.decryptString(new byte[0], 11) + adParam
                        .getAdType());
               HandlerUtil.postDelayed(new Runnable() {
                   @Override
                   public void run() {
                        // The retry re-enters loadAD and re-evaluates the whole gate, so it keeps
                        // polling every 2 seconds for as long as dispatched stays false.
                        loadAD(adParam);
                   }
              }, baseInitAgent != null && !baseInitAgent.dispatched ?  2000 : delayLoadAdTime*1000);
               // Clearing only when initialization is done or absent means the configured delay is
               // applied once, after initialization, rather than being consumed while still
               // waiting.
               if (baseInitAgent == null || baseInitAgent.dispatched) delayLoadAdTime = 0;
               return;
          }

          // Reached only when nothing holds the load back; from here the ad type alone picks the
          // agent.
          dispatchEvent(name, adParam);
     }

     public void openAD(AdParam adParam, AdHost host) {
          Logger.logDebug(TAG, StringDecoder.decryptString(new byte[0], 92) + adParam.getAdType());
          String name = adParam.getAdType();
          if (name.equals(StringDecoder2.decryptString(new byte[0], 207))) {
               // no agent opens this type
          } else if (name.equals(StringDecoder.decryptString(new byte[0], 165))) {
               if(baseBannerAgent != null)
               baseBannerAgent.onRegister(adParam,host);
          } else if (name.equals(StringDecoder2.decryptString(new byte[0], 26))) {
               if(baseInterstitialAgent != null)
                baseInterstitialAgent.onShow(adParam);
          } else if (name.equals(StringDecoder.decryptString(new byte[0], 96))) {
               if(baseSplashAgent != null)
                baseSplashAgent.onBind(adParam,host);
          } else if (name.equals(StringDecoder2.decryptString(new byte[0], 204))) {
               if(baseRewardVideoAgent!=null)
                baseRewardVideoAgent.onReady(adParam);
          } else if (name.equals(StringDecoder2.decryptString(new byte[0], 51))) {
               if(baseInterstitialAgent != null)
                baseInterstitialAgent.onShow(adParam);
          } else {
               // Unmatched types report failure with only the message argument filled in; the
               // other three arguments are empty.
               adParam.reportFailure("",
                    StringDecoder2.decryptString(new byte[0], 18), "", "");
          }
     }

     public void closeAD(AdParam adParam) {
          Logger.logDebug(TAG, StringDecoder.decryptString(new byte[0], 203)+adParam.getAdType());
          String name = adParam.getAdType();
          if (name.equals(StringDecoder2.decryptString(new byte[0], 125))) {
               if(baseBannerAgent != null)
                    baseBannerAgent.onStop(adParam);
          } else if (name.equals(StringDecoder2.decryptString(new byte[0], 169))) {
               if(baseInterstitialAgent != null)
                baseInterstitialAgent.onClose(adParam);
          } else if (name.equals(StringDecoder2.decryptString(new byte[0], 135))) {
               // Unlike the other close branches, the splash agent's onFinish receives no AdParam.
               if(baseSplashAgent != null)
                baseSplashAgent.onFinish();
          } else if (name.equals(StringDecoder2.decryptString(new byte[0], 164))) {
               if(baseRewardVideoAgent!=null)
                baseRewardVideoAgent.onEnd(adParam);
          } else if (name.equals(StringDecoder.decryptString(new byte[0], 17))) {
               if(baseInterstitialAgent != null)
                baseInterstitialAgent.onDestroy(adParam);
          } else {
               adParam.reportFailure("",
                    StringDecoder2.decryptString(new byte[0], 139), "", "");
          }
     }

     public void clearTimeOutAd(AdParam adParam) {
          Logger.logDebug(TAG, StringDecoder2.decryptString(new byte[0], 130)+adParam.getAdType());
          String name = adParam.getAdType();
          // BaseListener is the common type all five agent fields are assigned to, so one fail
          // call serves every format.
          BaseListener iAdEventHandler;

          if (name.equals(StringDecoder2.decryptString(new byte[0], 45))
                  || name.equals(StringDecoder.decryptString(new byte[0], 35))
                  || name.equals(StringDecoder.decryptString(new byte[0], 110))
                  || name.equals(StringDecoder2.decryptString(new byte[0], 3))
                  || name.equals(StringDecoder2.decryptString(new byte[0], 135))
                  || name.equals(StringDecoder2.decryptString(new byte[0], 194))
                  || name.equals(StringDecoder.decryptString(new byte[0], 2))
                  || name.equals(StringDecoder2.decryptString(new byte[0], 135))) {
               // Several ad types share the baseMsgAgent for timeouts, matching the many types
               // dispatchEvent routes to its onPrepare.
               iAdEventHandler = baseMsgAgent;
          } else if (name.equals(StringDecoder2.decryptString(new byte[0], 131))) {
               iAdEventHandler = baseBannerAgent;
          } else if (name.equals(StringDecoder.decryptString(new byte[0], 233))
                  || name.equals(StringDecoder2.decryptString(new byte[0], 200))) {
               iAdEventHandler = baseInterstitialAgent;
          } else if (name.equals(StringDecoder.decryptString(new byte[0], 213))) {
               iAdEventHandler = baseSplashAgent;
          } else if (name.equals(StringDecoder.decryptString(new byte[0], 162))) {
               iAdEventHandler = baseRewardVideoAgent;
          } else {
               // Unknown types report failure and return before any agent is touched.
               adParam.reportFailure("",
                    StringDecoder.decryptString(new byte[0], 241), "", "");
               return;
          }

          // A matched type with no agent set ends quietly, with no failure reported on the
          // AdParam.
          if (iAdEventHandler == null) {
               return;
          }
          // Timeouts are signalled by ad id only, not by the whole AdParam.
          iAdEventHandler.fail(adParam.getAdId());
     }

     /**
      * Default returns false; a platform overrides this to take part in back handling.
      */
     public boolean onBackPressed() {
          return false;
     }

     public void onResume() {
     }

     public void onPause() {
     }

     public void onDestroy() {
     }

     public void applicationAttachBaseContext(Application application, Context base) {
     }

     public void applicationOnCreate(Application application) {
     }

     /**
      * Default returns null for platforms without native ads.
      */
     public NativeAdData getNativeAd(AdParam adParam){
          return null;
     }

     public void dispatchTouchEvent(MotionEvent ev) {
     }

     /**
      * Reached only from loadAD after its gate; each branch forwards the same AdParam to one agent
      * and does nothing else if that agent is null.
      */
     private void dispatchEvent(String adType, AdParam adParam) {
          if (adType.equals(StringDecoder2.decryptString(new byte[0], 65))) {
               if(baseMsgAgent != null)
                    baseMsgAgent.onPrepare(adParam);
          } else if (adType.equals(StringDecoder2.decryptString(new byte[0], 205))) {
               if(baseBannerAgent!= null)
                    baseBannerAgent.onStart(adParam);
          } else if (adType.equals(StringDecoder.decryptString(new byte[0], 29))) {
               if(baseInterstitialAgent != null)
                    baseInterstitialAgent.onLoad(adParam);
          } else if (adType.equals(StringDecoder2.decryptString(new byte[0], 241))) {
               if(baseSplashAgent != null){
                    baseSplashAgent.onAttach(adParam);
               }
          } else if (adType.equals(StringDecoder2.decryptString(new byte[0], 73))) {
               if(baseMsgAgent != null)
                    baseMsgAgent.onPrepare(adParam);
          } else if (adType.equals(StringDecoder.decryptString(new byte[0], 39))) {
               if(baseMsgAgent != null)
                    baseMsgAgent.onPrepare(adParam);
          } else if (adType.equals(StringDecoder2.decryptString(new byte[0], 105))
                  || adType.equals(StringDecoder.decryptString(new byte[0], 63))) {
               if(baseMsgAgent != null)
                    baseMsgAgent.onPrepare(adParam);
          } else if (adType.equals(StringDecoder2.decryptString(new byte[0], 227))) {
               if(baseRewardVideoAgent != null)
                    baseRewardVideoAgent.onFail(adParam);
          } else if (adType.equals(StringDecoder2.decryptString(new byte[0], 208))) {
               if(baseMsgAgent != null)
                    baseMsgAgent.onPrepare(adParam);
          } else if (adType.equals(StringDecoder.decryptString(new byte[0], 179))) {
               if(baseInterstitialAgent != null)
                    baseInterstitialAgent.onLoad(adParam);
          } else {
               // Same failure reporting shape as openAD and closeAD for unmatched types.
               adParam.reportFailure("",
                       StringDecoder.decryptString(new byte[0], 43), "", "");
          }
     }

     public void loadAdSource(AdResponseParser baseAdBean) {
          // Dispatch runs only when an init agent exists and has not yet dispatched; loadAD's
          // pending retries wait on that same dispatched flag.
          if (baseInitAgent == null || baseInitAgent.dispatched){
               return;
          }
          // The result callback is an empty anonymous ResultCallback, so no result is handled
          // here.
          baseInitAgent.dispatch(baseAdBean, new AdResultDispatcher.ResultCallback() {
          });
     }

}
