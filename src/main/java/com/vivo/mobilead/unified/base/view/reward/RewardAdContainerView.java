/*
 * Lays out a reward ad with a NativeAppCardView: in landscape the card fills 70% of the screen
 * width on the right, and in portrait 70% of the height at the bottom, with the media container
 * placed beside or above it. Both layout methods follow the same order: create and wire the card,
 * add it, bind the ad, anchor the media container to the card's id, adjust the close view, then
 * add the action view after 100ms. Button and background clicks from the card go to rewardCallback
 * with a click-type code.
 */
package com.vivo.mobilead.unified.base.view.reward;

import codec.strings.StringDecoder;
import codec.strings.StringDecoder2;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.SystemInfo;
import com.vivo.mobilead.util.ViewIdUtil;
import com.vivo.mobilead.util.thread.SafeRunnable;

public class RewardAdContainerView extends BaseAdContainerView {
   public RewardAdContainerView(Context context) {
      super(context);
   }

   @Override
   public void onHide() {
      super.onHide();
      // The card is created only by a layout method, so onHide can run before it exists.
      if (this.appCardView != null) {
         this.appCardView.setVisibility(8);
      }

   }

   @Override
   public void onBindAd() {
      // Unlike onHide, this has no null check, so a layout method must already have created
      // appCardView.
      if (!super.endCardMode) {
         this.appCardView.showTagText(this.adItem);
      }

   }

   @Override
   public void layoutLandscape() {
      // Example: a 2400px-wide screen gives a 1680px-wide card.
      int adWidth = (int)(SystemInfo.getScreenWidth() * 0.7F);
      this.setupAdView();
      RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(adWidth, -1);
      // Rule 11 is ALIGN_PARENT_RIGHT. Rule 0 below is LEFT_OF, which needs the id set in
      // setupAdView.
      adParams.addRule(11);
      this.addView(this.appCardView, adParams);
      this.appCardView.bindAd(this.adItem, this.reportId);
      RelativeLayout.LayoutParams closeParams = (RelativeLayout.LayoutParams)this.mediaContainer.getLayoutParams();
      closeParams.addRule(0, this.appCardView.getId());
      this.mediaContainer.setLayoutParams(closeParams);
      this.closeView.setStyle(StringDecoder2.decryptString(new byte[0], 236), StringDecoder.decryptString(new byte[0], 162), StringDecoder2.decryptString(new byte[0], 191));
      this.closeView.setTopOffset(this.getContext(), DensityUtils.dp2px(this.getContext(), 20.0F));
      this.closeView.bringToFront();
      this.closeView.setRewardCloseBg(null);
      this.addActionViewDelayed();
   }

   @Override
   public void layoutPortrait() {
      // Example: a 2400px-tall screen gives a 1680px card; rule 12 pins it to the bottom and rule
      // 2 (ABOVE) puts the media container over it.
      int adHeight = (int)(SystemInfo.getScreenHeight() * 0.7F);
      this.setupAdView();
      RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(-1, adHeight);
      adParams.addRule(12);
      this.addView(this.appCardView, adParams);
      this.appCardView.bindAd(this.adItem, this.reportId);
      RelativeLayout.LayoutParams closeParams = (RelativeLayout.LayoutParams)this.mediaContainer.getLayoutParams();
      closeParams.addRule(2, this.appCardView.getId());
      this.mediaContainer.setLayoutParams(closeParams);
      // Puts the close view 6.67dp above the card's top edge, measured from the container top.
      this.closeView.setTopOffset(this.getContext(), adHeight - DensityUtils.dp2px(this.getContext(), 6.67F));
      this.closeView.bringToFront();
      this.closeView.setRewardCloseBg(null);
      this.addActionViewDelayed();
   }

   private void setupAdView() {
      this.appCardView = new NativeAppCardView(this.context);
      // Scene 3 when alternateScene is set, else 1; set before bindAd so the install view gets the
      // matching style.
      this.appCardView.setScene(super.alternateScene ? 3 : 1);
      this.appCardView.setId(BaseAdContainerView.APP_CARD_VIEW_ID);
      this.appCardView.setDialogListener(this.dialogListener);
      this.appCardView.setBtnClick(this.adClickCallback);
      this.appCardView.setBgClick(this.adBgClickCallback);
   }

   /**
    * After 100ms, builds the action view, gives it a fresh id and adds it to the media container.
    * It is bottom-aligned only when it already carries RelativeLayout params.
    */
   private void addActionViewDelayed() {
      this.postDelayed(new SafeRunnable() {
         @Override
         public void safelyRun() {
            RewardAdContainerView.this.initActionView();
            RewardAdContainerView.this.actionView = RewardAdContainerView.this.getActionView();
            if (RewardAdContainerView.this.actionView != null) {
               RewardAdContainerView.this.actionView.setId(ViewIdUtil.generateId());
               if (RewardAdContainerView.this.actionView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                  ((RelativeLayout.LayoutParams)RewardAdContainerView.this.actionView.getLayoutParams()).addRule(12);
               }

               RewardAdContainerView.this.mediaContainer.addView(RewardAdContainerView.this.actionView);
            }

         }
      }, 100L);
   }

   @Override
   public void refreshTag() {
      // Only tagMode 1 switches the card to the default tag text.
      if (this.tagMode == 1 && this.appCardView != null) {
         this.appCardView.showDefaultTagText();
      }

   }

   @Override
   public void setOpaqueBackground() {
      super.setOpaqueBackground();
      // -1 is opaque white.
      this.setBackgroundColor(-1);
   }

   public final AdWidgetClickListener adClickCallback = new AdWidgetClickListener() {
      @Override
      public void onADWidgetClick(View view, AdConfig adConfig) {
         if (RewardAdContainerView.this.rewardCallback != null && RewardAdContainerView.this.adItem != null && adConfig != null) {
            // Click type 3 in end-card mode, otherwise 0; offsets are zeroed on the shared config
            // before it is forwarded.
            int clickType = RewardAdContainerView.this.endCardMode ? 3 : 0;
            adConfig.setOffsetY(0.0D).setOffsetX(0.0D);
            RewardAdContainerView.this.rewardCallback.onButtonClick(adConfig, clickType);
         }

      }
   };
   public final AdWidgetClickListener adBgClickCallback = new AdWidgetClickListener() {
      @Override
      public void onADWidgetClick(View view, AdConfig adConfig) {
         // Background clicks are forwarded with type 4, and only while bgClickEnabled is set.
         if (RewardAdContainerView.this.rewardCallback != null && RewardAdContainerView.this.bgClickEnabled && RewardAdContainerView.this.adItem != null && adConfig != null) {
            RewardAdContainerView.this.rewardCallback.onBackgroundClick(adConfig, 4);
         }

      }
   };
}
