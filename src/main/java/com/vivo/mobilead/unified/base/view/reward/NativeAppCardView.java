/*
 * Builds and fills the app card shown on a reward ad: a centred vertical column holding the icon,
 * title, description, a hidden tag line, a score row, the install view and the bottom info view,
 * all created once by initView from the constructor. bindAd fills these children from an AdItem
 * and must follow setScene, because it reads scene to style the install view. showTagText and
 * showDefaultTagText swap the description for the tag line. Touch handling is split:
 * dispatchTouchEvent records finger-up coordinates that onClick turns into a background-click
 * AdConfig, while onTouchEvent records touch state in touchInfo for the three getters. A pre-draw
 * listener, added on each attach, runs AdViewChecker once per attach.
 */
package com.vivo.mobilead.unified.base.view.reward;

import codec.strings.StringDecoder;
import codec.strings.StringDecoder2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.appcard.StarRatingView;
import com.vivo.ad.appcard.constant.AppCardType;
import com.vivo.ad.model.AdAppInfo;
import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.AdTextItem;
import com.vivo.ad.view.dialog.DialogListener;
import com.vivo.mobilead.cache4.DiskCache;
import com.vivo.mobilead.listener.ClickStatusCallback;
import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.model.ClickConstants;
import com.vivo.mobilead.model.TouchInfo;
import com.vivo.mobilead.nnative.viewcallback.S1View;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.view.AdBottomInfoView;
import com.vivo.mobilead.unified.base.view.clickable.AdInstallView;
import com.vivo.mobilead.unified.base.view.custom.RoundedIconView;
import com.vivo.mobilead.util.AdInfoUtil;
import com.vivo.mobilead.util.AdTypeUtil;
import com.vivo.mobilead.util.AdViewChecker;
import com.vivo.mobilead.util.AssetUtil;
import com.vivo.mobilead.util.ButtonStyleUtil;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.PackageUtil;
import com.vivo.mobilead.util.StringUtil;
import com.vivo.mobilead.util.SystemInfo;
import com.vivo.mobilead.util.SystemUtil;
import com.vivo.mobilead.util.prefetch.PrefetchManager;
import com.vivo.mobilead.util.prefetch.callback.SimpleLoadCallback;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;
import java.util.List;

public class NativeAppCardView extends RelativeLayout implements View.OnClickListener, S1View, ClickStatusCallback {
   /**
    * Coordinates of the last finger-up: clickX/clickY are relative to this view and rawX/rawY to
    * the screen. dispatchTouchEvent writes them and onClick reads them.
    */
   private int clickX = 0;
   private int clickY = 0;
   private int rawX = 0;
   private int rawY = 0;
   private Context context;
   private LinearLayout contentLayout;
   private RoundedIconView iconView;
   private TextView titleView;
   private LinearLayout.LayoutParams titleParams;
   private TextView descView;
   private LinearLayout.LayoutParams descParams;
   private StarRatingView ratingBar;
   private TextView scoreView;
   private TextView adTagView;
   private LinearLayout scoreLayout;
   private LinearLayout.LayoutParams scoreParams;
   private TextView categoryView;
   private TextView sizeView;
   /**
    * Install view: setBtnClick gives it its click listener, and bindAd sets its text and button
    * style.
    */
   private AdInstallView scrollView;
   private AdBottomInfoView bottomView;
   private AdItem adModel;
   private String reportId;
   private String placeholderText;
   private String fallbackText;
   private String moreText;
   /**
    * Stays null until setBgClick is called; onClick neither reports nor forwards a click while it
    * is null.
    */
   private AdWidgetClickListener bgClickListener;
   /**
    * Final and created in the constructor, so the getters can call it before any touch arrives.
    */
   private final TouchInfo touchInfo;
   /**
    * Y of the last ACTION_DOWN, used on ACTION_UP to tell a drag from a tap.
    */
   private float downY;
   /**
    * Appended to the tag text when the text lacks it; its position splits the text into the three
    * colour spans.
    */
   private String suffixText;
   /**
    * Stays "" until bindAd runs; the pre-draw check receives whatever value it holds at the first
    * draw.
    */
   private String appName;
   /**
    * Defaults to 0 until setScene is called; bindAd passes it to ButtonStyleUtil.apply.
    */
   private int scene;

   /**
    * Every constructor ends in the three-argument one, so the child views exist whether the card
    * is built in code or from XML.
    */
   public NativeAppCardView(Context context) {
      this(context, null);
   }

   public NativeAppCardView(Context context, AttributeSet attrs) {
      this(context, attrs, 0);
   }

   public NativeAppCardView(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      this.placeholderText = StringDecoder2.decryptString(new byte[0], 129);
      this.fallbackText = StringDecoder2.decryptString(new byte[0], 130);
      this.moreText = StringDecoder.decryptString(new byte[0], 249);
      this.touchInfo = new TouchInfo();
      this.suffixText = StringDecoder2.decryptString(new byte[0], 192);
      this.appName = "";
      // Runs once, on the first draw pass after the view is attached
      this.preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
         @Override
         public boolean onPreDraw() {
            // The listener removes itself before checking, so the check runs once per attach
            // rather than on every frame.
            NativeAppCardView.this.getViewTreeObserver().removeOnPreDrawListener(NativeAppCardView.this.preDrawListener);
            AdViewChecker.check(NativeAppCardView.this.getContext(), NativeAppCardView.this.adModel, NativeAppCardView.this.titleView, NativeAppCardView.this.appName, NativeAppCardView.this.scrollView, NativeAppCardView.this, AppCardType.REWARD, 2);
            // Returning true lets the current draw pass go ahead.
            return true;
         }
      };
      // Builds the child views only; they stay empty until bindAd.
      this.initView(context);
   }

   public void setDialogListener(DialogListener listener) {
   }

   /**
    * The null check is defensive, since initView always creates scrollView.
    */
   public void setBtnClick(AdWidgetClickListener buttonClickListener) {
      if (this.scrollView != null) {
         this.scrollView.setOnAWClickListener(buttonClickListener);
      }

   }

   /**
    * One listener serves two paths: the icon calls it directly, and any other tap on the card
    * reaches it through onClick.
    */
   public void setBgClick(AdWidgetClickListener bgClickListener) {
      this.bgClickListener = bgClickListener;
      this.iconView.setOnADWidgetClickListener(bgClickListener);
   }

   private void initView(Context context) {
      this.context = context;
      this.contentLayout = new LinearLayout(context);
      // Orientation 1 is VERTICAL and gravity 17 is CENTER, so every child is stacked top to
      // bottom and centred in the order added below.
      this.contentLayout.setOrientation(1);
      this.contentLayout.setGravity(17);
      this.iconView = new RoundedIconView(context, DensityUtils.dip2px(context, 16.0F));
      LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(DensityUtils.dip2px(context, 65.33F), DensityUtils.dip2px(context, 65.33F));
      this.iconView.setLayoutParams(iconParams);
      this.contentLayout.addView(this.iconView);
      this.titleView = new TextView(context);
      // -2 is WRAP_CONTENT; this is kept as a field so the title margins can be changed later.
      this.titleParams = new LinearLayout.LayoutParams(-2, -2);
      this.titleParams.topMargin = DensityUtils.dip2px(context, 12.0F);
      this.titleView.setLayoutParams(this.titleParams);
      this.titleView.setMaxWidth(DensityUtils.dip2px(context, 181.0F));
      this.titleView.setEllipsize(TextUtils.TruncateAt.END);
      // A single line with an end ellipsis and a 181dp maximum width, so long app names are cut
      // rather than wrapped.
      this.titleView.setSingleLine();
      this.titleView.setIncludeFontPadding(false);
      this.titleView.setTypeface(Typeface.create(StringDecoder2.decryptString(new byte[0], 44), 0));
      this.titleView.setTextSize(1, 16.0F);
      // -16777216 is 0xFF000000, opaque black.
      this.titleView.setTextColor(-16777216);
      this.contentLayout.addView(this.titleView);
      this.descView = new TextView(context);
      this.descParams = new LinearLayout.LayoutParams(-2, -2);
      this.descParams.topMargin = DensityUtils.dip2px(context, 4.0F);
      this.descParams.bottomMargin = DensityUtils.dip2px(context, 4.0F);
      this.descView.setLayoutParams(this.descParams);
      // Unit 0 is COMPLEX_UNIT_PX, so the pixel value from dip2px is used as it stands and gives
      // 12dp text.
      this.descView.setTextSize(0, DensityUtils.dip2px(context, 12.0F));
      this.descView.setMaxLines(2);
      // Wide screens allow 480dp of description width instead of 300dp; longer text is cut at two
      // lines.
      this.descView.setMaxWidth(DensityUtils.dip2px(context, SystemInfo.isWideScreen(this.getContext()) ? 480.0F : 300.0F));
      this.descView.setGravity(17);
      this.descView.setIncludeFontPadding(false);
      this.descView.setTextColor(Color.parseColor(StringDecoder2.decryptString(new byte[0], 162)));
      this.contentLayout.addView(this.descView);
      this.adTagView = new TextView(this.getContext());
      LinearLayout.LayoutParams textLayoutParams = new LinearLayout.LayoutParams(-2, -2);
      textLayoutParams.gravity = 17;
      textLayoutParams.topMargin = DensityUtils.dip2px(this.getContext(), 8.0F);
      textLayoutParams.bottomMargin = DensityUtils.dip2px(this.getContext(), 8.0F);
      this.adTagView.setLayoutParams(textLayoutParams);
      this.adTagView.setTextSize(1, 14.0F);
      this.adTagView.setLines(1);
      this.adTagView.setEllipsize(TextUtils.TruncateAt.END);
      this.adTagView.setTypeface(Typeface.DEFAULT_BOLD);
      this.adTagView.setPadding(DensityUtils.dip2px(this.getContext(), 10.0F), 0, DensityUtils.dip2px(this.getContext(), 10.0F), 0);
      // 8 is GONE; the tag line takes no space until showTagText or showDefaultTagText makes it
      // visible.
      this.adTagView.setVisibility(8);
      this.contentLayout.addView(this.adTagView, textLayoutParams);
      this.scoreLayout = new LinearLayout(context);
      // Horizontal row (0) centred vertically (16), holding stars, score, divider, category,
      // divider and size.
      this.scoreLayout.setOrientation(0);
      this.scoreLayout.setGravity(16);
      this.scoreParams = new LinearLayout.LayoutParams(-2, -2);
      this.scoreLayout.setLayoutParams(this.scoreParams);
      this.contentLayout.addView(this.scoreLayout, this.scoreParams);
      this.ratingBar = new StarRatingView(context);
      LinearLayout.LayoutParams rbParams = new LinearLayout.LayoutParams(-2, -2);
      // Despite its name, rbParams is applied to scoreView, giving it a 3dp gap after the stars.
      rbParams.setMargins(DensityUtils.dip2px(this.getContext(), 3.0F), 0, 0, 0);
      this.scoreView = new TextView(this.getContext());
      this.scoreView.setTextColor(Color.parseColor(StringDecoder2.decryptString(new byte[0], 54)));
      this.scoreView.setTextSize(1, 12.0F);
      this.scoreLayout.addView(this.ratingBar);
      this.scoreLayout.addView(this.scoreView, rbParams);
      View view1 = new View(context);
      View view2 = new View(context);
      // One 1dp by 8dp divider size with 5dp on each side, shared by both divider views.
      LinearLayout.LayoutParams chiarParams = new LinearLayout.LayoutParams(DensityUtils.dip2px(context, 1.0F), DensityUtils.dip2px(context, 8.0F));
      chiarParams.leftMargin = DensityUtils.dip2px(context, 5.0F);
      chiarParams.rightMargin = DensityUtils.dip2px(context, 5.0F);
      view1.setLayoutParams(chiarParams);
      view1.setBackgroundColor(Color.parseColor(StringDecoder.decryptString(new byte[0], 111)));
      view2.setLayoutParams(chiarParams);
      view2.setBackgroundColor(Color.parseColor(StringDecoder.decryptString(new byte[0], 128)));
      this.categoryView = new TextView(context);
      this.categoryView.setTextSize(1, 11.0F);
      this.categoryView.setTextColor(Color.parseColor(StringDecoder.decryptString(new byte[0], 163)));
      // The category icon is optional; when loadDrawable returns null, the category shows text
      // only.
      Drawable d = AssetUtil.loadDrawable(context, StringDecoder.decryptString(new byte[0], 123));
      if (d != null) {
         // The drawable's own minimum width and intrinsic height are passed through dip2px, so
         // they are treated as dp values and scaled to pixels.
         d.setBounds(0, 0, DensityUtils.dip2px(context, d.getMinimumWidth()), DensityUtils.dip2px(context, d.getIntrinsicHeight()));
         this.categoryView.setCompoundDrawables(d, null, null, null);
         this.categoryView.setCompoundDrawablePadding(DensityUtils.dip2px(context, 5.0F));
      }

      this.scoreLayout.addView(view1);
      this.scoreLayout.addView(this.categoryView);
      this.sizeView = new TextView(context);
      this.sizeView.setTextSize(1, 11.0F);
      this.sizeView.setTextColor(Color.parseColor(StringDecoder2.decryptString(new byte[0], 117)));
      this.scoreLayout.addView(view2);
      this.scoreLayout.addView(this.sizeView);
      this.scrollView = new AdInstallView(context);
      if (SystemInfo.isWideScreen(context)) {
         this.scrollView.applyWideStyle();
      } else {
         this.scrollView.applyNormalStyle();
      }

      this.scrollView.setScrollClcikEnable(false);
      LinearLayout.LayoutParams scrollViewParams = new LinearLayout.LayoutParams(-2, -2);
      scrollViewParams.topMargin = DensityUtils.dip2px(this.getContext(), 27.67F);
      scrollViewParams.bottomMargin = DensityUtils.dip2px(this.getContext(), 12.0F);
      this.contentLayout.addView(this.scrollView, scrollViewParams);
      this.bottomView = new AdBottomInfoView(context);
      this.contentLayout.addView(this.bottomView);
      // Full width (-1) with wrap height, centred in this RelativeLayout by rule 13
      // (CENTER_IN_PARENT).
      LayoutParams layoutParams = new LayoutParams(-1, -2);
      layoutParams.addRule(13);
      this.addView(this.contentLayout, layoutParams);
      // Taps on the card that no child consumes end in onClick, the background-click path.
      this.setOnClickListener(this);
   }

   public void bindAd(@NonNull AdItem adItem, String reportId) {
      this.adModel = adItem;
      this.reportId = reportId;
      Bitmap bitmap = null;
      // Icon source depends on the URL ending. A matching URL is fetched asynchronously through
      // PrefetchManager; any other URL, including an empty one, is looked up at once in DiskCache.
      String imageUrl = AdInfoUtil.getIconUrl(adItem);
      if (!TextUtils.isEmpty(imageUrl) && imageUrl.endsWith(StringDecoder.decryptString(new byte[0], 120))) {
         PrefetchManager.getInstance().load(imageUrl, new SimpleLoadCallback() {
            @Override
            public void onLoaded(String key, byte[] data, File file) {
               super.onLoaded(key, data, file);
               // Posting onto the view's queue makes loadImage run on the UI thread that owns
               // iconView.
               NativeAppCardView.this.post(new SafeRunnable() {
                  @Override
                  public void safelyRun() {
                     NativeAppCardView.this.iconView.loadImage(data, file);
                  }
               });
            }
         });
      } else {
         bitmap = DiskCache.getInstance().getBitmap(imageUrl);
      }

      // In the async branch bitmap is still null here, so the icon is cleared until onLoaded
      // delivers the data.
      this.iconView.setImageBitmap(bitmap);
      // The generic title is used by default; app ads that carry app info show the app's name
      // instead.
      this.appName = AdInfoUtil.getTitle(adItem);
      if (AdTypeUtil.isAppAd(adItem)) {
         AdAppInfo adAppInfo = adItem.getAppInfo();
         if (adAppInfo != null) {
            this.appName = adAppInfo.getName();
         }
      }

      this.titleView.setText(this.appName);
      this.descView.setText(AdInfoUtil.getDescription(adItem));
      // A score of -1 marks "no app info" and hides the score row below.
      float score = -1.0F;
      String category = "";
      long size = 0L;
      AdAppInfo downloadAppInfo = adItem.getAppInfo();
      if (downloadAppInfo != null) {
         score = downloadAppInfo.getScore();
         category = downloadAppInfo.getCategory();
         size = downloadAppInfo.getSize();
      }

      if (AdTypeUtil.isAppAd(adItem)) {
         if (score == -1.0F) {
            // The row is hidden whenever the score is missing, and always for ads that are not app
            // ads.
            this.setLlScoreState(false);
         } else {
            this.setLlScoreState(true);
            this.ratingBar.setRating(score);
            this.setAppTextScore(score);
            this.categoryView.setText(category);

            try {
               // Whole-number division: a size of 3000 shows as 2 followed by the suffix string.
               this.sizeView.setText(size / 1024L + StringDecoder.decryptString(new byte[0], 22));
            } catch (Exception ignored) {
            }
         }
      } else {
         this.setLlScoreState(false);
      }

      this.scrollView.setText(adItem);
      // Uses scene as it stands now, so setScene must come before bindAd.
      ButtonStyleUtil.apply(this.getContext(), this.scene, adItem, this.scrollView);
      this.bottomView.bindData(this.adModel, true, this.reportId);
      this.bottomView.bindDetail(this.adModel, this.reportId);
      if (SystemInfo.isWideScreen(this.context)) {
         this.bottomView.applyWideStyle();
      } else {
         this.bottomView.applyNormalStyle();
      }

   }

   /**
    * Uses INVISIBLE (4) rather than GONE, so the row keeps its height and the card layout does not
    * shift.
    */
   private void setLlScoreState(boolean state) {
      if (state) {
         this.scoreLayout.setVisibility(0);
      } else {
         this.scoreLayout.setVisibility(4);
      }

   }

   // Rounds to one decimal; the shown score never goes below 4.0
   private void setAppTextScore(float score) {
      // Example: 3.46 becomes round(34.6)=35, then 3.5, then 4.0 after the floor; 4.26 becomes 43,
      // then 4.3.
      float s = Math.round(score * 10.0F) / 10.0F;
      if (s < 4.0F) {
         s = 4.0F;
      }

      if (this.scoreView != null) {
         this.scoreView.setText(String.valueOf(s));
      }

   }

   /**
    * Only the first tag item is used, and only when its text is non-empty. The tag line replaces
    * the description only when the suffix is found in the final text; otherwise both views stay as
    * they were.
    */
   public void showTagText(AdItem adItem) {
      if (adItem.getCardInfo() != null && adItem.getCardInfo().getTagTextItems() != null) {
         List<AdTextItem> mAdTextItemList = adItem.getCardInfo().getTagTextItems();
         if (mAdTextItemList != null && mAdTextItemList.size() > 0) {
            AdTextItem adTextItem = mAdTextItemList.get(0);
            if (adTextItem != null && adTextItem.getText() != null && !adTextItem.getText().isEmpty()) {
               String text = adTextItem.getText();
               // When the app is already installed, a fixed text replaces the server text, and the
               // AdTextItem itself is changed to type 10 with new content, so later readers of the
               // same item see the change.
               if (adItem.getAppInfo() != null && adItem.getCardInfo() != null && PackageUtil.isInstalled(this.getContext(), adItem.getAppInfo().getPackageName())) {
                  text = StringDecoder.decryptString(new byte[0], 41);
                  adTextItem.setType(10);
                  adTextItem.setContent(StringDecoder.decryptString(new byte[0], 227));
               }

               if (!text.contains(this.suffixText)) {
                  text = text + this.suffixText;
               }

               SpannableStringBuilder builder = new SpannableStringBuilder(text);
               int index = text.indexOf(this.suffixText);
               if (index != -1) {
                  ForegroundColorSpan spanEscape = new ForegroundColorSpan(Color.parseColor(StringDecoder.decryptString(new byte[0], 69)));
                  // Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE. With the suffix at index 6 in a
                  // 10-character text, the spans cover [0,6), [6,8) and [8,10), colouring the
                  // first two suffix characters on their own.
                  builder.setSpan(spanEscape, 0, index, 33);
                  ForegroundColorSpan spanDetail = new ForegroundColorSpan(Color.parseColor(StringDecoder2.decryptString(new byte[0], 173)));
                  builder.setSpan(spanDetail, index, index + 2, 33);
                  ForegroundColorSpan spanMoreInfo = new ForegroundColorSpan(Color.parseColor(StringDecoder.decryptString(new byte[0], 56)));
                  builder.setSpan(spanMoreInfo, index + 2, text.length(), 33);
                  this.adTagView.setText(builder);
                  this.adTagView.setVisibility(0);
                  this.descView.setVisibility(8);
               }
            }
         }

      }
   }

   /**
    * Fills a format template with three fixed strings and shows the result instead of the
    * description. RewardAdContainerView.refreshTag calls this when tagMode is 1.
    */
   public void showDefaultTagText() {
      this.adTagView.setText(StringUtil.format(StringDecoder.decryptString(new byte[0], 141), StringDecoder.decryptString(new byte[0], 82), StringDecoder2.decryptString(new byte[0], 33), StringDecoder2.decryptString(new byte[0], 237)));
      this.adTagView.setVisibility(0);
      this.descView.setVisibility(8);
   }

   /**
    * Set in onTouchEvent on ACTION_UP or ACTION_CANCEL.
    */
   public long getTouchTime() {
      return this.touchInfo.getTouchTime();
   }

   public boolean isClicked() {
      return this.touchInfo.isClick();
   }

   public boolean isTouchable() {
      return this.touchInfo.isTouch();
   }

   public void setScene(int scene) {
      this.scene = scene;
   }

   /**
    * Builds a background-area AdConfig from the coordinates saved by dispatchTouchEvent and the
    * clicked view, reports the click, then passes the same config to the listener.
    */
   public void onClick(View v) {
      if (this.bgClickListener != null) {
         AdConfig config = AdConfig.create(this.rawX, this.rawY, this.clickX, this.clickY, false, ClickConstants.ClickArea.BACKGROUND).fromView(v);
         SystemUtil.reportClick(v, config);
         this.bgClickListener.onADWidgetClick(v, config);
      }

   }

   @Override
   public void onAttachedToWindow() {
      super.onAttachedToWindow();
      // Added again on each attach and removed on detach, so every new attach runs one fresh
      // check.
      this.getViewTreeObserver().addOnPreDrawListener(this.preDrawListener);
   }

   @Override
   public void onDetachedFromWindow() {
      super.onDetachedFromWindow();
      this.getViewTreeObserver().removeOnPreDrawListener(this.preDrawListener);
   }

   public boolean dispatchTouchEvent(MotionEvent ev) {
      // Action 1 is ACTION_UP. Saving the coordinates here, before children or onTouchEvent see
      // the event, lets onClick use them. It also catches finger-ups that land on child views.
      if (ev.getAction() == 1) {
         this.rawX = (int)ev.getRawX();
         this.rawY = (int)ev.getRawY();
         this.clickX = (int)ev.getX();
         this.clickY = (int)ev.getY();
      }

      return super.dispatchTouchEvent(ev);
   }

   public boolean onTouchEvent(MotionEvent event) {
      int action = event.getAction();
      switch(action) {
      // 0 is ACTION_DOWN: the start point is stored both for the drag test and in touchInfo.
      case 0:
         this.downY = event.getY();
         this.touchInfo.setStartCoordinate(event.getX(), event.getY());
         break;
      case 1:
         this.touchInfo.setEndCoordinate(event.getX(), event.getY());
         this.touchInfo.setTouch(true, System.currentTimeMillis());
         float diffY = event.getY() - this.downY;
         // A vertical move of more than 1px is consumed instead of counted as a click
         if (Math.abs(diffY) > 1.0F) {
            // Returning without calling super skips the framework's click handling, so onClick
            // never fires. For example, a down at y=100 and an up at y=101.5 give a 1.5px move,
            // which is not treated as a click.
            return true;
         }
         break;
      // 3 is ACTION_CANCEL; the touch is timestamped, but no end coordinate is recorded.
      case 3:
         this.touchInfo.setTouch(true, System.currentTimeMillis());
      }

      return super.onTouchEvent(event);
   }

   /**
    * Assigned in the constructor before initView runs; read by the attach and detach callbacks.
    */
   private ViewTreeObserver.OnPreDrawListener preDrawListener;
}
